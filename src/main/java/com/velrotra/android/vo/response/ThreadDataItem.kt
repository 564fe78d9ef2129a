/*
 * Gson maps one thread post's JSON onto this data class, including its text, author, sport,
 * attachments, hashtags, mentions, counters and the viewer's like state. The nested author, sport,
 * attachment and mention objects each map to their own response types.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a field that is absent or null in the JSON
 * stays null, and callers must null-check counts and flags before using them.
 */
data class ThreadDataItem(
    @SerializedName("attachments")
    val attachments: List<AttachmentsThreadItem>? = null,
    @SerializedName("hashtags")
    val hashtags: List<String>? = null,
    @SerializedName("dislikesCount")
    val dislikesCount: Int? = null,
    @SerializedName("program")
    val program: String? = null,
    @SerializedName("profileIsClickable")
    val profileIsClickable: Boolean? = null,
    @SerializedName("proCon")
    val proCon: String? = null,
    @SerializedName("liked")
    val liked: Boolean? = null,
    @SerializedName("score")
    val score: Double? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("likesCount")
    val likesCount: Int? = null,
    @SerializedName("collegeName")
    val collegeName: String? = null,
    @SerializedName("post")
    val post: String? = null,
    @SerializedName("commentsCount")
    val commentsCount: Int? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("user")
    val user: ThreadUser? = null,
    @SerializedName("sport")
    val sport: ThreadSport? = null,
    @SerializedName("mentions")
    val mentions: List<MentionCommentResponse>? = null
)
