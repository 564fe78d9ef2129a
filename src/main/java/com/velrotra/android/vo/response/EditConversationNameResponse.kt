package com.velrotra.android.vo.response

/**
 * Reply to a conversation rename. Callers only look at the call's status, not at its fields.
 */
class EditConversationNameResponse
