package com.velrotra.android.ui.conversations

/**
 * Model for conversation
 * @property id Id
 * @property dateTime Last message datetime
 * @property name Name of recipient or group name
 * @property message Last message
 * @property unreadMessages Number of unread messages
 * @property isSeen true if last message has been seen (read by recipient)
 * @property countParticipants participants who have not left, without the current user
 * @property avatarUrl Avatar URL
 * @property isGroup true for group conversations
 */
data class Conversation(
    val id: Int,
    val dateTime: String,
    val name: String?,
    val message: String,
    val unreadMessages: Int,
    val isSeen: Boolean,
    val countParticipants: Int,
    val avatarUrl: String?,
    val isGroup: Boolean,
    val isSeenHiden: Boolean,
    val lastMessageId: Int
)
