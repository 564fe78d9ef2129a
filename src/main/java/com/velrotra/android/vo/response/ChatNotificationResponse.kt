package com.velrotra.android.vo.response

/**
 * Unread chat notification total (v1/notification/total). No caller reads its fields yet.
 */
class ChatNotificationResponse
