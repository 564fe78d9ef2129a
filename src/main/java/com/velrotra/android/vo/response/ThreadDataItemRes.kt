/*
 * Holds one thread post as Gson reads it from a JSON response, with the author's profile,
 * moderation state, counters, hashtags, mentions and attachments in a single flat object. Each
 * property is nullable and defaults to null, so a key missing from the JSON leaves its property
 * null, and readers must handle null for every field. The nested lists are read into their own
 * item types, AttachThreadItemRes and MentionCommentResponse.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class ThreadDataItemRes(
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("gender")
    val gender: String?  = null,
    @SerializedName("hashtags")
    val hashtags: List<String>? = null,
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("approvedBy")
    val approvedBy: String? = null,
    @SerializedName("program")
    val program: String? = null,
    @SerializedName("proCon")
    val proCon: String? = null,
    @SerializedName("parentID")
    val parentID: Int? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("sportID")
    val sportID: Int? = null,
    @SerializedName("post")
    val post: String? = null,
    @SerializedName("profileID")
    val profileID: Int? = null,
    @SerializedName("isCampusThread")
    val isCampusThread: String? = null,
    @SerializedName("deniedAt")
    val deniedAt: String? = null,
    @SerializedName("certifiedAt")
    val certifiedAt: String? = null,
    @SerializedName("ID")
    val ID: Int? = null,
    @SerializedName("isApproved")
    val isApproved: Int? = null,
    @SerializedName("userTypeID")
    val userTypeID: Int? = null,
    @SerializedName("deniedBy")
    val deniedBy: String? = null,
    @SerializedName("avatarURL")
    val avatarURL: String? = null,
    @SerializedName("author")
    val author: String? = null,
    @SerializedName("contentTypeID")
    val contentTypeID: Int? = null,
    @SerializedName("published")
    val published: Int? = null,
    @SerializedName("number_dislike")
    val numberDislike: Int? = null,
    @SerializedName("profileIsClickable")
    val profileIsClickable: Boolean? = null,
    @SerializedName("ImFan")
    val imFan: Int? = null,
    @SerializedName("approvedAt")
    val approvedAt: String? = null,
    @SerializedName("userName")
    val userName: String? = null,
    @SerializedName("number_comment")
    val numberComment: Int? = null,
    @SerializedName("flaggedAt")
    val flaggedAt: Any? = null,
    @SerializedName("attachs")
    val attachs: List<AttachThreadItemRes>? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("collegeName")
    val collegeName: String? = null,
    @SerializedName("createdBy")
    val createdBy: Int? = null,
    @SerializedName("urTypeID")
    val urTypeID: Any? = null,
    @SerializedName("collegeID")
    val collegeID: Int? = null,
    @SerializedName("primarySport")
    val primarySport: List<Any>? = null,
    @SerializedName("sportName")
    val sportName: String? = null,
    @SerializedName("number_like")
    val numberLike: Int? = null,
    @SerializedName("userType")
    val userType: String? = null,
    @SerializedName("lastChangedDate")
    val lastChangedDate: String? = null,
    @SerializedName("liked")
    val liked: Boolean? = null,
    @SerializedName("mentions")
    val mentions : List<MentionCommentResponse>? = null
)
