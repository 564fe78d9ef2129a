/*
 * Models the sign-up reply: a numeric success flag, code, message and an untyped data payload.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

data class SignUpResponse(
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
    val `data`: Any? = null,
    var dataSign: DataSignUpResponse,
) : CacheEntity
