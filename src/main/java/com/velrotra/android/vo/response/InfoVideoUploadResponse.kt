package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Where to upload a video file; data carries the signed uploadURL, as for UploadUrlResponse.
 */
data class InfoVideoUploadResponse(
    @field:SerializedName("data")
    val data: UploadUrlData? = null
)
