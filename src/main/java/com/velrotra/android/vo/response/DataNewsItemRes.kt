/*
 * Holds one news item parsed by Gson from JSON, each @SerializedName binding a JSON key such as
 * number_like to its Kotlin property.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so absent keys stay null; parentID is Any?,
 * accepting any JSON type.
 */
data class DataNewsItemRes(

	@SerializedName("attachs")
	val attachs: List<NewsAttachsItem>? = null,

	@SerializedName("createdAt")
	val createdAt: String? = null,

	@SerializedName("hashtags")
	val hashtags: List<String>? = null,

	@SerializedName("number_like")
	val numberLike: Int? = null,

	@SerializedName("ID")
	val iD: String? = null,

	@SerializedName("published")
	val published: String? = null,

	@SerializedName("number_dislike")
	val numberDislike: Int? = null,

	@SerializedName("title")
	val title: String? = null,

	@SerializedName("content")
	val content: String? = null,

	@SerializedName("parentID")
	val parentID: Any? = null,

	@SerializedName("isFollowed")
	val isFollowed: Boolean? = null,

	@SerializedName("number_comment")
	val numberComment: Int? = null,

	@SerializedName("liked")
	val liked: Boolean? = null
)
