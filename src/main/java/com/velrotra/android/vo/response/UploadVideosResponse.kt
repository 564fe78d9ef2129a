/*
 * Gson model for a video upload reply. Every field is nullable with a default, and data is left
 * untyped as Any?.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class UploadVideosResponse(

    @field:SerializedName("code")
    val code: String? = null,

    @field:SerializedName("success")
    val success: Int? = null,

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("data")
    val data: Any? = null
)
