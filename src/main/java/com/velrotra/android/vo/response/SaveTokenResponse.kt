/*
 * Gson-mapped reply to saving a token, usable as a CacheEntity; every field is nullable and
 * defaults to null, so missing keys stay null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

data class SaveTokenResponse(
    @Expose
    @SerializedName("success")
    val success: Int? = null,

    @Expose
    @SerializedName("code")
    val code: String? = null,

    @Expose
    @SerializedName("message")
    val message: String? = null
) : CacheEntity
