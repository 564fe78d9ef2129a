/*
 * Models the skip-login reply: a success flag, code, message and a typed data payload.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Here data is a non-null DataSkipLoginResponse rather than Any?.
 */
data class SkipLoginResponse(
    @Expose
    @SerializedName("success")
    val success: Int = 0,
    @Expose
    @SerializedName("code")
    val code: String,
    @Expose
    @SerializedName("message")
    val message: String,
    @Expose
    @SerializedName("data")
    val `data`: DataSkipLoginResponse

)
