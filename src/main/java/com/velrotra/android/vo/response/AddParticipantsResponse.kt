/*
 * Gson maps the JSON keys success, code, message and data onto this immutable holder, leaving data
 * untyped.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class AddParticipantsResponse (

    @SerializedName("success")
    val success: Int,

    @SerializedName("code")
    val code: String,

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: Any
)
