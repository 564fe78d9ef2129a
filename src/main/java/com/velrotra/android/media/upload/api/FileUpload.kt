/*
 * Declares a file upload that reports either the resulting url or an IOException through an
 * optional callback.
 */
package com.velrotra.android.media.upload.api

import com.velrotra.android.api.ApiService
import java.io.IOException

interface FileUpload {
    fun uploadFile(callback: UploadCallback?, api: ApiService)

    interface UploadCallback {
        fun onUploaded(url: String)
        fun onFailure(e: IOException)
    }
}
