/*
 * Gson model of a channel with its users, last message and read counters.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so there is no no-arg constructor; Gson then skips the constructor,
 * and a missing JSON key leaves a non-null field null.
 */
data class AddParticipantsData(
    @SerializedName("ID")
    val iD: Int,
    @SerializedName("ownerID")
    val ownerID: Int,
    @SerializedName("name")
    val name: String,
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
