package com.velrotra.android.vo.response

/**
 * Reply to deleting or leaving a conversation. Callers only look at the call's status, not at its fields.
 */
class DeleteConversationResponse
