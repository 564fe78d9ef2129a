package com.velrotra.android.media.upload.request

import androidx.lifecycle.t

/**
 * filePath and fileType start empty and are read by FileUploader when the upload runs.
 */
class FileUploadData(
    override val progress: t<Float>?
) : FileUploadParams {
    override var filePath: String = ""
    override var fileType: String = ""
}
