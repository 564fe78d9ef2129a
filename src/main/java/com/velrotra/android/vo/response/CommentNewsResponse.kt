/*
 * Gson fills this page and its nested comment items from the JSON keys named in SerializedName;
 * every field is nullable with a null default, so a key missing from the response leaves null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * One page of comments on a news item, with the total comment count.
 */
data class CommentNewsResponse(
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("data")
    val data: List<CommentNewsItem>? = null
) {
    /**
     * One comment of the page; createdAt stays the raw string the API sends, and createdBy holds
     * the author's numeric id beside the author name.
     */
    data class CommentNewsItem(
        @SerializedName("ID")
        val ID: Int? = null,
        @SerializedName("content")
        val content: String? = null,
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
