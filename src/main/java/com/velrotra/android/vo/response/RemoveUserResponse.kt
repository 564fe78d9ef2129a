package com.velrotra.android.vo.response

/**
 * Reply to removing a user from a conversation. Callers only look at the call's status, not at its fields.
 */
class RemoveUserResponse
