/*
 * Response envelope with an integer success value, string code and message, and a payload. It
 * implements CacheEntity.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

/**
 * The data field is typed Any?, so by default Gson fills it with generic maps, lists, strings or
 * Doubles rather than a model class.
 */
data class LoginResponse(
    @SerializedName("success")
    @Expose
    val success: Int,
    @SerializedName("code")
    @Expose
    val code: String = "",

    @SerializedName("message")
    @Expose
    val message: String,
    @SerializedName("data")
    @Expose
    val data: Any? = null
) : CacheEntity
