/*
 * Gson reads the new comment from the data object, which is null if the reply has none.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The comment just posted on a news item.
 */
data class PostCommentNewsResponse(
    @SerializedName("data")
    val data: Data? = null
) {
    /**
     * Holds the comment's id, text, author, avatar, creation time and author id, each null when
     * absent.
     */
    data class Data(
        @SerializedName("commentID")
        val commentID: Int? = null,
        @SerializedName("comment")
        val comment: String? = null,
        @SerializedName("author")
        val author: String? = null,
        @SerializedName("avatarURL")
        val avatarURL: String? = null,
        @SerializedName("createdAt")
        val createdAt: String? = null,
        @SerializedName("createdBy")
        val createdBy: Int? = null
    )
}
