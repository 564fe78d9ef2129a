/*
 * Gson-mapped status-only reply with code, success and message, each defaulting to null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class NotificationEditResponse(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("success")
    val success: Int? = null,
    @SerializedName("message")
    val message: String? = null
)
