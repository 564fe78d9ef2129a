/*
 * Holds the state of one video pick (path, MIME type, upload URL) and turns a picked file into an
 * upload URL request through VideoUploadRepository.
 */
package com.velrotra.android.injection.viewmodels.fifth

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.h.intent.FilePickerIntentBuilder
import com.velrotra.android.universityvideo.VideoUploadRepository
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.UploadUrlResponse
import java.io.File
import java.io.FileInputStream
import org.apache.commons.codec.binary.Base64
import org.apache.commons.codec.digest.DigestUtils

/**
 * Holds the picked file of the video upload dialog and requests its upload URL
 */
class UploadViewModel(
    private val apiService: ApiService,
    private val context: Context
) : BaseViewModel() {

    private val uploadRepository = VideoUploadRepository(apiService)

    var filePath = ""
    /**
     * The setter maps null to an empty string, so readers only ever see an empty string or a real
     * URL.
     */
    var uploadUrl: String? = ""
        set(value) {
            field = value ?: ""
        }

    var mimeType: String = ""

    fun uploadFile(file: File): LiveData<Resource<UploadUrlResponse>> {
        // filePath must be set first; for example, /storage/emulated/0/clip.mp4 gives clip.mp4,
        // and an empty path gives an empty name.
        val fileName = filePath.split("/").last()
        // Reads the whole file on the caller's thread and Base64-encodes its 16-byte MD5 digest
        // into 24 characters; use closes the stream even if reading fails.
        val checksum = FileInputStream(file).use { Base64.encodeBase64String(DigestUtils.md5(it)).toString() }

        return uploadRepository.requestUploadUrl(fileName, mimeType, checksum)
    }

    fun buildPickIntent(): Intent {
        return FilePickerIntentBuilder(context).build()
    }
}
