/*
 * Gson model for the upload-URL reply, wrapping the status fields around UploadUrlData. With no
 * defaults, absent keys can still leave non-null fields null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class UploadUrlResponse(

    @field:SerializedName("success")
    val success: Int,

    @field:SerializedName("code")
    val code: String,

    @field:SerializedName("message")
    val message: String,

    @field:SerializedName("data")
    val data: UploadUrlData
)
