/*
 * Describes one conversation entry, with its users and last message, as Gson maps it from the JSON
 * keys in each SerializedName annotation.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Unlike ConversationDetailsData, channelName and readedAt are nullable here, and users is a var,
 * so the user list can be replaced after parsing while every other field stays fixed.
 */
data class ConversationsData(
	@SerializedName("ID")
	val iD: Int,
	@SerializedName("ownerID")
	val ownerID: Int,
	@SerializedName("name")
	val name: String?,
	@SerializedName("channelName")
	val channelName: String?,
	@SerializedName("createdAt")
	val createdAt: String,
	@SerializedName("updatedAt")
	val updatedAt: String,
	@SerializedName("lastMsgID")
	val lastMsgID: Int,
	@SerializedName("readedAt")
	val readedAt: String?,
	@SerializedName("readedMsgID")
	val readedMsgID: Int,
	@SerializedName("unreadedMessages")
	val unreadedMessages: Int,
	@SerializedName("lastMsg")
	val lastMsg: LastMsg,
	@SerializedName("users")
	var users: List<User>
)
