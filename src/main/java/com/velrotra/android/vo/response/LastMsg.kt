package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The last message of a conversation: its text, author id and creation time as the API writes it.
 */
data class LastMsg(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("createdBy")
    val createdBy: Int? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null
)
