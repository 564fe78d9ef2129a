/*
 * Packs an academic-record edit into OkHttp multipart pieces. Score fields and server file
 * references become named text parts, and locally picked files become binary file parts.
 * mapToRequestBody builds the text-part map, and each create*Request method returns one optional
 * file part, or null when no local path is set. All three methods only read constructor values and
 * share no mutable state, so they can be called in any order.
 */
package com.velrotra.android.vo.request

import java.io.File
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class EditAcademicBody(
    private val file: String?,
    private val fileName: String?,
    private val isCandidate: Boolean,
    private val gpaUpdatedAt: String,
    private val gpa: String,
    private val actUpdatedAt: String,
    private val act: String,
    private val satUpdatedAt: String,
    private val sat: String,
    private val filePathLocal: String?,
    private val fileNameLocal: String?,
    private val userID: Int? = null,
    private val urlAcademicFromServer: String? = null,
    private val fileNameAcademicFromServer: String? = null,
    private val fileAcademicDocPathLocal: String? = null,
    private val fileAcademicDoNameLocal: String? = null,
) {

    /**
     * Wraps a plain string as a text part body, and every map entry below is built through here.
     */
    private fun createBody(s: String): RequestBody {
        return s.toRequestBody("form-data".toMediaTypeOrNull())
    }

    fun createAcademicFileRequest(): MultipartBody.Part? {
        // A null or empty local path means no new academic document was chosen, so the caller gets
        // no part.
        if (fileAcademicDocPathLocal.isNullOrEmpty()) {
            return null
        }
        val photoFile = File(fileAcademicDocPathLocal)

        val requestFile =
            photoFile.asRequestBody("image/png".toMediaTypeOrNull())

        return MultipartBody.Part.createFormData(
            "fileGameAcademic",
            fileAcademicDoNameLocal,
            requestFile
        )
    }

    fun createFileRequest(): MultipartBody.Part? {
        if (filePathLocal.isNullOrEmpty()) {
            return null
        }
        val photoFile = File(filePathLocal)

        val requestFile =
            photoFile.asRequestBody("image/png".toMediaTypeOrNull())

        // The part name "file" is the same key that mapToRequestBody uses for the server file
        // reference.
        return MultipartBody.Part.createFormData("file", fileNameLocal, requestFile)
    }

    fun mapToRequestBody(): HashMap<String, RequestBody> {
        val map = HashMap<String, RequestBody>()
        if (file != null) {
            map["file"] = createBody(file)
        }
        if (fileName != null) {
            map["fileName"] = createBody(fileName)
        }
        if (urlAcademicFromServer != null) {
            map["fileGameAcademic"] = createBody(urlAcademicFromServer)
        }
        if (fileNameAcademicFromServer != null) {
            map["fileNameGameAcademic"] = createBody(fileNameAcademicFromServer)
        }
        // The boolean is sent as text: true becomes "1" and false becomes "0".
        map["isCandidate"] = createBody(if (isCandidate) "1" else "0")
        map["gpaUpdatedAt"] = createBody(gpaUpdatedAt)
        map["gpa"] = createBody(gpa)
        map["actUpdatedAt"] = createBody(actUpdatedAt)
        map["act"] = createBody(act)
        map["satUpdatedAt"] = createBody(satUpdatedAt)
        map["sat"] = createBody(sat)

        // Null maps to -1, so only a positive id adds userID; for example null, 0 or -5 are all
        // left out.
        if ((userID ?: -1) > 0) {
            map["userID"] = createBody("$userID")
        }
        return map
    }
}
