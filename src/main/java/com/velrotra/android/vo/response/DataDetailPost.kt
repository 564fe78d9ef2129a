/*
 * Models one post's detail response as Gson deserializes it from JSON. Each property's JSON key
 * comes from its @SerializedName, so the Kotlin name can differ from the key: "number_like" fills
 * numberLike and "ID" fills iD. Counters such as numberLike and flags such as isApproved are
 * Strings, so callers must parse them before doing arithmetic or boolean tests. Properties whose
 * shape is left open are typed Any?, and the nested attachs and mentions lists are parsed into
 * their own response types.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson uses that constructor, so any key missing from the JSON leaves its property null. For the
 * Any? properties, Gson picks the runtime type from the JSON value: a numeric profileID of 42
 * arrives as the Double 42.0, and an object arrives as a map.
 */
data class DataDetailPost(
	@SerializedName("lastName")
	val lastName: String? = null,

	@SerializedName("gender")
	val gender: Any? = null,

	@SerializedName("hashtags")
	val hashtags: List<String>? = null,

	@SerializedName("displayName")
	val displayName: String? = null,

	@SerializedName("approvedBy")
	val approvedBy: Any? = null,

	@SerializedName("program")
	val program: String? = null,

	@SerializedName("proCon")
	val proCon: String? = null,

	@SerializedName("parentID")
	val parentID: Any? = null,

	@SerializedName("createdAt")
	val createdAt: String? = null,

	@SerializedName("sportID")
	val sportID: Any? = null,

	@SerializedName("post")
	val post: String? = null,

	@SerializedName("profileID")
	val profileID: Any? = null,

	@SerializedName("isCampusThread")
	val isCampusThread: String? = null,

	@SerializedName("deniedAt")
	val deniedAt: Any? = null,

	@SerializedName("certifiedAt")
	val certifiedAt: Any? = null,

	@SerializedName("ID")
	val iD: String? = null,

	@SerializedName("isApproved")
	val isApproved: String? = null,

	@SerializedName("userTypeID")
	val userTypeID: String? = null,

	@SerializedName("deniedBy")
	val deniedBy: Any? = null,

	@SerializedName("avatarURL")
	val avatarURL: String? = null,

	@SerializedName("author")
	val author: String? = null,

	@SerializedName("contentTypeID")
	val contentTypeID: String? = null,

	@SerializedName("allowLike")
	val allowLike: Boolean? = null,

	@SerializedName("published")
	val published: String? = null,

	@SerializedName("number_dislike")
	val numberDislike: String? = null,

	@SerializedName("profileIsClickable")
	val profileIsClickable: Boolean? = null,

	@SerializedName("allowComment")
	val allowComment: Boolean? = null,

	@SerializedName("approvedAt")
	val approvedAt: Any? = null,

	@SerializedName("userName")
	val userName: String? = null,

	@SerializedName("number_comment")
	val numberComment: String? = null,

	@SerializedName("isFollowed")
	val isFollowed: Boolean? = null,

	@SerializedName("isFlagged")
	val isFlagged: Boolean? = null,

	@SerializedName("flaggedAt")
	val flaggedAt: Any? = null,

	@SerializedName("attachs")
	val attachs: List<AttachThreadItemRes>? = null,

	@SerializedName("firstName")
	val firstName: String? = null,

	@SerializedName("collegeName")
	val collegeName: String? = null,

	@SerializedName("createdBy")
	val createdBy: String? = null,

	@SerializedName("urTypeID")
	val urTypeID: Any? = null,

	@SerializedName("collegeID")
	val collegeID: Any? = null,

	@SerializedName("primarySport")
	val primarySport: List<Any?>? = null,

	@SerializedName("sportName")
	val sportName: Any? = null,

	@SerializedName("number_like")
	val numberLike: String? = null,

	@SerializedName("userType")
	val userType: String? = null,

	@SerializedName("liked")
	val liked: Boolean? = null,

	@SerializedName("mentions")
	val mentions: List<MentionCommentResponse>? = null
)
