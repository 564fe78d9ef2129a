package com.velrotra.android.media.upload.request

import androidx.lifecycle.t

interface FileUploadParams {
    val fileType: String
    /**
     * This may be null; it is handed to ProgressFileBody as is.
     */
    val progress: t<Float>?
    val filePath: String
}
