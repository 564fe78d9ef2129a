/*
 * Gson body for a comment with content, an optional commentId and a list of MentionComment
 * entries, each field possibly null.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class PostCommentBodyV3(
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("commentId")
    val commentId: Int? = null,
    @SerializedName("mentions")
    val mentions: List<MentionComment>? = null
)
