/*
 * Holds one comment or reply as Gson reads it from a JSON response, with each property bound to
 * its JSON key through @SerializedName. Nested replies use this same type, so one parse can turn a
 * whole thread into a tree of these objects.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null. Because every parameter has a default, Kotlin
 * also gives the class a no-argument constructor, so Gson leaves any key missing from the JSON as
 * null instead of failing. Yes/no fields such as isApproved, isFlagged and liked are typed Int,
 * while profileIsClickable is Boolean, so callers must compare numbers for the former.
 * primarySport is List<Any?>, so Gson fills it with generic values that need casting, and replies
 * may hold null entries.
 */
data class ReplyItemComment(
    @SerializedName("ID") val ID: Int? = null,
    @SerializedName("createdBy") val createdBy: Int? = null,
    @SerializedName("post") val post: String? = null,
    @SerializedName("isApproved") val isApproved: Int? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("contentTypeID") val contentTypeID: String? = null,
    @SerializedName("profileID") val profileID: Int? = null,
    @SerializedName("parentID") val parentID: Int? = null,
    @SerializedName("parentCommentID") val parentCommentID: String? = null,
    @SerializedName("collegeID") val collegeID: Int? = null,
    @SerializedName("sportID") val sportID: Int? = null,
    @SerializedName("proCon") val proCon: String? = null,
    @SerializedName("approvedAt") val approvedAt: String? = null,
    @SerializedName("deniedAt") val deniedAt: String? = null,
    @SerializedName("approvedBy") val approvedBy: String? = null,
    @SerializedName("deniedBy") val deniedBy: String? = null,
    @SerializedName("flaggedAt") val flaggedAt: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("published") val published: Int? = null,
    @SerializedName("isCampusThread") val isCampusThread: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("userName") val userName: String? = null,
    @SerializedName("avatarURL") val avatarURL: String? = null,
    @SerializedName("certifiedAt") val certifiedAt: String? = null,
    @SerializedName("userTypeID") val userTypeID: Int? = null,
    @SerializedName("urTypeID") val urTypeID: Int? = null,
    @SerializedName("userType") val userType: String? = null,
    @SerializedName("authorSportID") val authorSportID: String? = null,
    @SerializedName("authorGender") val authorGender: String? = null,
    @SerializedName("author") val author: String? = null,
    @SerializedName("isFlagged") val isFlagged: Int? = null,
    @SerializedName("liked") val liked: Int? = null,
    @SerializedName("likesCount") val likesCount: Int? = null,
    @SerializedName("primarySport") val primarySport: List<Any?>? = null,
    @SerializedName("profileIsClickable") val profileIsClickable: Boolean? = null,
    @SerializedName("mentions") val mentions: List<MentionCommentResponse>? = null,
    @SerializedName("replies") val replies: List<ReplyItemComment?>? = null
)
