/*
 * Holds one item of a JSON response as plain values that Gson fills in by reflection. Each JSON
 * key is mapped to a property through the annotation on that property's backing field, so a Kotlin
 * name such as numberLike reads the key "number_like". Nothing here validates or converts values
 * after parsing.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so Kotlin generates a no-argument constructor;
 * a key missing from the JSON leaves its property null rather than failing. Properties typed Any?
 * take whatever Gson builds for that JSON value, such as a String, a Double, a Boolean, a List or
 * a map. Equality and copy() cover all properties.
 */
data class HashTagDataItem(
		@field:SerializedName("lastName")
		val lastName: String? = null,

		@field:SerializedName("gender")
		val gender: Any? = null,

		@field:SerializedName("hashtags")
		val hashtags: List<String?>? = null,

		@field:SerializedName("displayName")
		val displayName: String? = null,

		@field:SerializedName("program")
		val program: String? = null,

		@field:SerializedName("title")
		val title: Any? = null,

		@field:SerializedName("proCon")
		val proCon: String? = null,

		@field:SerializedName("userID")
		val userID: String? = null,

		@field:SerializedName("createdAt")
		val createdAt: String? = null,

		@field:SerializedName("sportID")
		val sportID: Int? = null,

		@field:SerializedName("post")
		val post: String? = null,

		@field:SerializedName("certifiedAt")
		val certifiedAt: Any? = null,

		@field:SerializedName("ID")
		val iD: Int? = null,

		@field:SerializedName("contentType")
		val contentType: Int? = null,

		@field:SerializedName("userTypeID")
		val userTypeID: Int? = null,

		@field:SerializedName("avatarURL")
		val avatarURL: String? = null,

		@field:SerializedName("author")
		val author: String? = null,

		@field:SerializedName("number_dislike")
		val numberDislike: Int? = null,

		@field:SerializedName("profileIsClickable")
		val profileIsClickable: Boolean? = null,

		@field:SerializedName("userName")
		val userName: String? = null,

		@field:SerializedName("number_comment")
		val numberComment: Int? = null,

		@field:SerializedName("attachs")
		val attachs: List<HashTagAttachsItem?>? = null,

		@field:SerializedName("firstName")
		val firstName: String? = null,

		@field:SerializedName("collegeName")
		val collegeName: String? = null,

		@field:SerializedName("createdBy")
		val createdBy: String? = null,

		@field:SerializedName("urTypeID")
		val urTypeID: Any? = null,

		@field:SerializedName("collegeID")
		val collegeID: Any? = null,

		@field:SerializedName("primarySport")
		val primarySport: List<Any?>? = null,

		@field:SerializedName("sportName")
		val sportName: String? = null,

		@field:SerializedName("number_like")
		val numberLike: Int? = null,

		@field:SerializedName("lastChangedDate")
		val lastChangedDate: String? = null,

		@field:SerializedName("userType")
		val userType: String? = null,

		@field:SerializedName("liked")
		val liked: Boolean? = null
)
