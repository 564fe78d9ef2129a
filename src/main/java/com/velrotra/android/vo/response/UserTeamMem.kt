/*
 * Holds one user's account and profile fields as Gson reads them from JSON. Each @SerializedName
 * gives the exact JSON key, so a Kotlin name can differ from it, as with ImFan to imFan and ID to
 * iD. Every property is nullable with a null default, so an absent key leaves that property null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Only the name, avatar, weight, height, classOf, aboutMe, birthday, email and userName fields are
 * var and can change after parsing; the rest are read-only. certifiedAt is typed Any?, so its
 * runtime type is whatever Gson builds for that JSON value.
 */
data class UserTeamMem(
	@SerializedName("userTypeID")
	val userTypeID: Int? = null,
	@SerializedName("lastName")
	var lastName: String? = null,
	@SerializedName("countFans")
	val countFans: Int? = null,
	@SerializedName("chatID")
	val chatID: Int? = null,
	@SerializedName("avatarURL")
	var avatarURL: String? = null,
	@SerializedName("countFansOf")
	val countFansOf: Int? = null,
	@SerializedName("weight")
	var weight: Float? = null,
	@SerializedName("classOf")
	var classOf: Int? = null,
	@SerializedName("parentID")
	val parentID: Int? = null,
	@SerializedName("aboutMe")
	var aboutMe: String? = null,
	@SerializedName("firstName")
	var firstName: String? = null,
	@SerializedName("birthday")
	var birthday: String? = null,
	@SerializedName("email")
	var email: String? = null,
	@SerializedName("userName")
	var userName: String? = null,
	@SerializedName("countPosts")
	val countPosts: Int? = null,
	@SerializedName("phone")
	val phone: String? = null,
	@SerializedName("ImFan")
	val imFan: Int? = null,
	@SerializedName("certifiedAt")
	val certifiedAt: Any? = null,
	@SerializedName("ID")
	val iD: Int? = null,
	@SerializedName("countVideos")
	val countVideos: Int? = null,
	@SerializedName("height")
	var height: Int? = null,
	@SerializedName("ncaaIdNumber")
	val ncaaIdNumber: String? = null
)
