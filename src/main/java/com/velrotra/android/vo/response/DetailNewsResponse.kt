package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * One news item: its HTML content, attachments and the viewer's like and follow state. Unlike
 * the news feed (DataNewsItemRes), the like count comes as text.
 */
data class DetailNewsResponse(
    @SerializedName("data")
    val data: Data? = null
) {
    data class Data(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("createdAt")
        val createdAt: String? = null,
        @SerializedName("numberLike")
        val numberLike: String? = null,
        @SerializedName("isFollowed")
        val isFollowed: Boolean? = null,
        @SerializedName("liked")
        val liked: Boolean? = null,
        @SerializedName("attachs")
        val attachs: List<NewsAttachsItem>? = null
    )
}
