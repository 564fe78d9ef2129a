package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * One message of a conversation. type is "s" or "l" for system notices; the pager adds rows of
 * type "HEADER" that carry only a date label in createdAt.
 */
data class MessageData(
    @SerializedName("ID")
    val id: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("createdBy")
    val createdBy: Int? = null,
    @SerializedName("chatID")
    val chatID: Int? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("attachments")
    val attachments: List<Attachment>
)
