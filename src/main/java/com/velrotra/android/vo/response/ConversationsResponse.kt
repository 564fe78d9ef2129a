package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The user's conversations (v1/chat).
 */
data class ConversationsResponse(
    @SerializedName("data")
    val data: List<ConversationsData>? = null
)
