package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to attaching an uploaded video to a profile; code SV002 means it was accepted, otherwise message says why not.
 */
data class VideoProfileUploadResponse(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("message")
    val message: String? = null
)
