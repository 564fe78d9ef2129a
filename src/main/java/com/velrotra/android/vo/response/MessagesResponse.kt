package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * One page of a conversation's messages.
 */
data class MessagesResponse(
    @SerializedName("data")
    val data: List<MessageData>? = null
)
