/*
 * Describes one conversation, with its users and last message, as Gson maps it from the JSON keys
 * given in each SerializedName annotation.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Only name is declared nullable, but Gson fills fields by reflection, so a key missing from the
 * JSON can still leave a non-null property such as lastMsg holding null.
 */
data class ConversationDetailsData(
	@SerializedName("ID")
	val iD: Int,
	@SerializedName("ownerID")
	val ownerID: Int,
	@SerializedName("name")
	val name: String?,
	@SerializedName("channelName")
	val channelName: String,
	@SerializedName("createdAt")
	val createdAt: String,
	@SerializedName("updatedAt")
	val updatedAt: String,
	@SerializedName("lastMsgID")
	val lastMsgID: Int,
	@SerializedName("readedAt")
	val readedAt: String,
	@SerializedName("readedMsgID")
	val readedMsgID: Int,
	@SerializedName("unreadedMessages")
	val unreadedMessages: Int,
	@SerializedName("users")
	val users: List<User>,
	@SerializedName("lastMsg")
	val lastMsg: LastMsg
)
