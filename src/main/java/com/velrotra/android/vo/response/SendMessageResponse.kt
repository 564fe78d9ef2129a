package com.velrotra.android.vo.response

/**
 * Reply to sending a text message. Callers only look at the call's status, not at its fields.
 */
class SendMessageResponse
