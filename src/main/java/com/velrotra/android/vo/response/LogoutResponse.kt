/*
 * Response envelope with an integer success value and code and message strings but no payload. It
 * implements CacheEntity.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

data class LogoutResponse(

    @SerializedName("success")
    @Expose
    val success: Int,
    @SerializedName("code")
    @Expose
    val code: String = "",

    @SerializedName("message")
    @Expose
    val message: String
) : CacheEntity
