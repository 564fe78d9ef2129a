/*
 * Holds a message id, an optional read time and a seen-hidden flag.
 */
package com.velrotra.android.ui.conversationdetails

data class LastMessage(
	val readAt: String?,
	val isSeenHidden: Boolean,
	val id: Int
)
