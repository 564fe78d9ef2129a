/*
 * Upload URL request describing a file by name, fileType and checksum, all optional strings.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class UploadUrlBody(
    @field:SerializedName("name") val name: String? = null,
    @field:SerializedName("fileType") val fileType: String? = null,
    @field:SerializedName("checksum") val checksum: String? = null
)
