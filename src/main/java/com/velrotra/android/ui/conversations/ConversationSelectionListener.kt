package com.velrotra.android.ui.conversations

/**
 * Notified when a conversation is selected or deselected for deletion
 */
interface ConversationSelectionListener {
    /**
     * `selected` follows the checkbox. It is also false when binding resets a checked box outside
     * delete mode.
     */
    fun onConversationSelectionChanged(conversationId: Int, selected: Boolean)
}
