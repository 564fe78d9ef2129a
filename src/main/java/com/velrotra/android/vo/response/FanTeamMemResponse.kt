/*
 * Gson model of a reply with a code, a success value, a message and a data list whose elements
 * stay untyped.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class FanTeamMemResponse(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("data")
    val `data`: List<Any?>? = null,
    @SerializedName("success")
    val success: Int? = null,
    @SerializedName("message")
    val message: String? = null
)
