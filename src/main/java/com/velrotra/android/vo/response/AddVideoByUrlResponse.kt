/*
 * Gson fills this response holder from JSON; every field is nullable and defaults to null, so
 * missing keys read as null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class AddVideoByUrlResponse(

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("data")
    val data: Any? = null,

    @SerializedName("success")
    val success: Int? = null,

    @SerializedName("message")
    val message: String? = null
)
