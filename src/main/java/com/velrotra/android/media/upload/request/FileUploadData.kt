/*
 * Holds upload parameters; filePath and fileType start empty and must be set before uploading.
 */
package com.velrotra.android.media.upload.request

import androidx.lifecycle.MutableLiveData

class FileUploadData(
    override val progress: MutableLiveData<Float>?
) : FileUploadParams {
    override var filePath: String = ""
    override var fileType: String = ""
}
