/*
 * Holds one post record parsed from a JSON response by Gson, including its author profile,
 * moderation timestamps, like/dislike/comment counts, attachments and mentions. Each
 * `@SerializedName` ties a property to its exact JSON key, so `number_like` fills `numberLike` and
 * `ID` fills `iD`. Nested lists are built as `PostOfMemAttachsItem` and `MentionCommentResponse`
 * elements.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a null default, so Kotlin also generates a no-argument constructor, and any
 * key absent from the JSON stays null. Properties typed `Any?` take whatever Gson reads there: a
 * string stays a `String`, a number becomes a `Double`, and an object becomes a map. Flags come in
 * mixed types, so `isApproved` and `published` are `Int`, `liked` is `Boolean` and
 * `isCampusThread` is `String`. If the JSON holds an object or array where one of these is
 * expected, Gson throws instead of leaving it null.
 */
data class PostOfMemData (
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("hashtags")
    val hashtags: List<String>? = null,
    @SerializedName("approvedBy")
    val approvedBy: Any? = null,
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
    val deniedAt: Any? = null,
    @SerializedName("certifiedAt")
    val certifiedAt: Any? = null,
    @SerializedName("ID")
    val iD: Int? = null,
    @SerializedName("isApproved")
    val isApproved: Int? = null,
    @SerializedName("contentType")
    val contentType: Int? = null,
    @SerializedName("userTypeID")
    val userTypeID: Int? = null,
    @SerializedName("deniedBy")
    val deniedBy: Any? = null,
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
    @SerializedName("approvedAt")
    val approvedAt: Any? = null,
    @SerializedName("number_comment")
    val numberComment: Int? = null,
    @SerializedName("flaggedAt")
    val flaggedAt: Any? = null,
    @SerializedName("attachs")
    val attachs: List<PostOfMemAttachsItem>? = null,
    @SerializedName("collegeName")
    val collegeName: String? = null,
    @SerializedName("createdBy")
    val createdBy: Int? = null,
    @SerializedName("urTypeID")
    val urTypeID: Any? = null,
    @SerializedName("collegeID")
    val collegeID: Any? = null,
    @SerializedName("primarySport")
    val primarySport: List<Any?>? = null,
    @SerializedName("sportName")
    val sportName: Any? = null,
    @SerializedName("number_like")
    val numberLike: Int? = null,
    @SerializedName("userType")
    val userType: String? = null,
    @SerializedName("lastChangedDate")
    val lastChangedDate: String? = null,
    @SerializedName("liked")
    val liked: Boolean? = null,
    @SerializedName("mentions")
    val mentions: List<MentionCommentResponse>? = null
)
