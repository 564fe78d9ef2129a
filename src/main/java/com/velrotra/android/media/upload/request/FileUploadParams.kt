/*
 * Describes the file, its type and optional progress LiveData for an upload.
 */
package com.velrotra.android.media.upload.request

import androidx.lifecycle.MutableLiveData

interface FileUploadParams {
    val fileType: String
    val progress: MutableLiveData<Float>?
    val filePath: String
}
