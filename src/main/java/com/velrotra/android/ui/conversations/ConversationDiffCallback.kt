/*
 * Tells the list adapter's diff how to match and compare conversation rows. Two items are the same
 * row when their conversation ids match, and their contents are equal only when every other
 * Conversation field matches. Each changed row gets a constant, non-null change payload.
 */
package com.velrotra.android.ui.conversations

import com.mikepenz.fastadapter.diff.DiffCallback

/**
 * Diff callback for conversations
 */
class ConversationDiffCallback : DiffCallback<ConversationItem> {
    override fun getChangePayload(
        oldItem: ConversationItem,
        oldItemPosition: Int,
        newItem: ConversationItem,
        newItemPosition: Int
    ): Any {
        // Every changed item gets the same payload, true, so binding code learns only that
        // something changed, not which field.
        return true
    }

    override fun areItemsTheSame(oldItem: ConversationItem, newItem: ConversationItem): Boolean {
        // Identity is by id alone, so a renamed conversation with the same id counts as updated,
        // not removed and reinserted.
        return oldItem.conversation.id == newItem.conversation.id
    }

    /**
     * Called only after areItemsTheSame returned true, so the ids already match. The field list
     * covers every Conversation property except id, which gives the same result as comparing the
     * data classes with ==.
     */
    override fun areContentsTheSame(oldItem: ConversationItem, newItem: ConversationItem): Boolean {
        val oldConversation = oldItem.conversation
        val newConversation = newItem.conversation

        // Only these fields are compared, including the read state shown by the row.
        return oldConversation.name == newConversation.name
                && oldConversation.isSeen == newConversation.isSeen
                && oldConversation.isGroup == newConversation.isGroup
                && oldConversation.isSeenHiden == newConversation.isSeenHiden
                && oldConversation.unreadMessages == newConversation.unreadMessages
                && oldConversation.message == newConversation.message
                && oldConversation.avatarUrl == newConversation.avatarUrl
                && oldConversation.dateTime == newConversation.dateTime
                && oldConversation.countParticipants == newConversation.countParticipants
                && oldConversation.lastMessageId == newConversation.lastMessageId
    }
}
