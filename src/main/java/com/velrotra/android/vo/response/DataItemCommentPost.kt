/*
 * Models one comment post parsed by Gson from a JSON response, with nested replies and mentions as
 * lists of other response types. Each property is nullable and defaults to null, so a key absent
 * from the JSON stays null rather than failing the parse.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class DataItemCommentPost(

	@field:SerializedName("gender")
	val gender: Any? = null,

	@field:SerializedName("approvedBy")
	val approvedBy: Any? = null,

	@field:SerializedName("proCon")
	val proCon: Any? = null,

	@field:SerializedName("parentID")
	val parentID: Int? = null,

	@field:SerializedName("authorSportID")
	val authorSportID: Any? = null,

	@field:SerializedName("createdAt")
	val createdAt: String? = null,

	@field:SerializedName("authorGender")
	val authorGender: Any? = null,

	@field:SerializedName("sportID")
	val sportID: Int? = null,

	@field:SerializedName("post")
	val post: String? = null,

	@field:SerializedName("profileID")
	val profileID: Any? = null,

	@field:SerializedName("isCampusThread")
	val isCampusThread: String? = null,

	@field:SerializedName("deniedAt")
	val deniedAt: Any? = null,

	@field:SerializedName("certifiedAt")
	val certifiedAt: Any? = null,

	@field:SerializedName("ID")
	val iD: Int? = null,

	@field:SerializedName("isApproved")
	val isApproved: Int? = null,

	@field:SerializedName("userTypeID")
	val userTypeID: Int? = null,

	@field:SerializedName("deniedBy")
	val deniedBy: Any? = null,

	@field:SerializedName("avatarURL")
	val avatarURL: String? = null,

	@field:SerializedName("author")
	val author: String? = null,

	@field:SerializedName("published")
	val published: Int? = null,

	@field:SerializedName("profileIsClickable")
	val profileIsClickable: Boolean? = null,

	@field:SerializedName("approvedAt")
	val approvedAt: Any? = null,

	@field:SerializedName("isFlagged")
	val isFlagged: Int? = null,

	@field:SerializedName("flaggedAt")
	val flaggedAt: Any? = null,

	@field:SerializedName("createdBy")
	val createdBy: Int? = null,

	@field:SerializedName("urTypeID")
	val urTypeID: Any? = null,

	@field:SerializedName("collegeID")
	val collegeID: Int? = null,

	@field:SerializedName("primarySport")
	val primarySport: List<Any?>? = null,

	@field:SerializedName("userType")
	val userType: String? = null,

	@field:SerializedName("liked")
	val liked: Int? = null,

	@field:SerializedName("likesCount")
	val likesCount: Int? = null,

	@field:SerializedName("mentions")
	val mentions: List<MentionCommentResponse>? = null,

	@field:SerializedName("replies")
	val replies: List<ReplyItemComment?>? = null
)
