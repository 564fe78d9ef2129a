/*
 * Uploads a local file with two blocking requests: it asks the API for an upload url for the file
 * path, then sends the file body to that url. On success it reports the url from the first
 * response, and any IOException ends in onFailure.
 */
package com.velrotra.android.media.upload.api

import androidx.lifecycle.MutableLiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.media.upload.request.FileUploadParams
import com.velrotra.android.h.upload.ProgressFileBody
import com.velrotra.android.vo.request.GetFileUrlBody
import okhttp3.RequestBody
import java.io.File
import java.io.IOException

class FileUploader(
    private val request: FileUploadParams
) : FileUpload {
    private fun createRequestBody(filePath: String, fileType: String, progress: MutableLiveData<Float>?): RequestBody {
        return ProgressFileBody(File(filePath), fileType, progress)
    }

    override fun uploadFile(callback: FileUpload.UploadCallback?, api: ApiService) {
        val fileUrlCall = api.getFileUrlSyn(GetFileUrlBody(request.filePath))
        try {
            val response = fileUrlCall.execute()
            val uploadUrl = response.body()?.uploadUrl
            // A failed url request or a missing uploadUrl leads to the throw below, which is
            // caught at the end. The failure then reaches onFailure with the status code, for
            // example "Upload url request failed with code 403".
            if (response.isSuccessful && uploadUrl != null) {
                val uploadResponse = api.uploadAmazoneSyn(
                    uploadUrl,
                    createRequestBody(request.filePath, request.fileType, request.progress)
                ).execute()
                if (uploadResponse.isSuccessful && callback != null) {
                    val url = response.body()?.url ?: ""
                    callback.onUploaded(url)
                } else if (!uploadResponse.isSuccessful) {
                    throw IOException("File upload failed with code ${uploadResponse.code()}")
                }
            } else {
                throw IOException("Upload url request failed with code ${response.code()}")
            }
        } catch (e: IOException) {
            callback?.onFailure(e)
        }
    }
}
