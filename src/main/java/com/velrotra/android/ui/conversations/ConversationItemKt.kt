package com.velrotra.android.ui.conversations

import com.velrotra.android.vo.response.ConversationsData

/**
 * Converts ConversationsData to model Conversation for viewing
 * @param groupFormat String format for participants
 * @param dateTime Timestamp text
 * @return Model
 */
fun ConversationsData.toConversation(
    groupFormat: String, dateTime: String, avatarUrl: String?, currentUserId: Int
): Conversation {
    // Only users whose `left` is null are kept, so people who left count toward neither the
    // generated name nor the participant count.
    val allParticipants = users.filter { it.left == null }.toMutableList()
    val id = this.iD
    // Taken before the current user is removed, and one is subtracted on the assumption that the
    // current user is among the active users. For example, 4 active users give a count of 3.
    val countParticipants = allParticipants.size - 1
    var conversationName: String? = name
    // Generate name for conversations without a name
    if (conversationName.isNullOrEmpty()) {
        // Remove current user from list so conversation without name can show another users
        allParticipants.removeAll { it.userID == currentUserId }
        // Join name of all users divided by comma and if there are more than 2 users add participant count format
        conversationName = allParticipants.joinToString(", ") { it.name }
        // This checks all `users`, including those who left, so a three-user conversation with one
        // leaver still gets the group format.
        if (users.size > 2) {
            conversationName = String.format(groupFormat, conversationName)
        }
    }
    // Message
    val message = lastMsg.message ?: ""
    // Unread messages
    val unreadMessages = this.unreadedMessages
    val isSeen = readedAt != null
    // True only when the current user wrote the last message. The item shows seen/delivered ticks
    // only in that case.
    val isSeenHiden = this.lastMsg.createdBy == currentUserId
    val isGroup = users.size > 2
    val lastMessageId = this.lastMsgID

    // `isGroup` and `isSeenHiden` are passed by position. Reordering those two Boolean constructor
    // parameters would silently swap them.
    return Conversation(
        id,
        dateTime = dateTime,
        name = conversationName,
        message = message,
        unreadMessages = unreadMessages,
        isSeen = isSeen,
        countParticipants = countParticipants,
        avatarUrl = avatarUrl,
        isGroup, isSeenHiden, lastMessageId = lastMessageId
    )
}
