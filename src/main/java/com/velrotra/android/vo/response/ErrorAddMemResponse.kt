package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Error body of adding or editing a member: the server's message.
 */
data class ErrorAddMemResponse(
    @SerializedName("message")
    val message: String? = null
)
