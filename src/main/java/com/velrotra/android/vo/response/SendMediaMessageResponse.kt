package com.velrotra.android.vo.response

/**
 * Reply to sending a media message. Callers only check that the call came back, not its fields.
 */
class SendMediaMessageResponse
