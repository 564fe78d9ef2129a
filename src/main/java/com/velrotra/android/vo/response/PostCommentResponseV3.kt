package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The comment just posted (v3), as shown at once in the list: author, avatar, text and mentions.
 */
data class PostCommentResponseV3(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("post")
    val post: String? = null,
    @SerializedName("author")
    val author: String? = null,
    @SerializedName("avatarURL")
    val avatarURL: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("createdBy")
    val createdBy: Int? = null,
    @SerializedName("profileIsClickable")
    val profileIsClickable: Boolean? = null,
    @SerializedName("mentions")
    val mentions: List<MentionCommentResponse>? = null
)
