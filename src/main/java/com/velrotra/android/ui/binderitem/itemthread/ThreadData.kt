/*
 * Declares the read-only values one thread list item supplies for display. Only participants has a
 * default, a getter that returns null, so implementations must supply every other property
 * themselves.
 */
package com.velrotra.android.ui.binderitem.itemthread

import com.velrotra.android.widget.autocomplete.suggest.MentionRange

interface ThreadData {
    val title: String
    val subtitle: String?
    val category: String
    val createdDate: String
    val footer: String
    val imageUrl: String
    val rank: Int?
    val participants: List<MentionRange>?
        get() = null
    val footerNote: String
    val isLocked: Boolean?
    val isPinned: Boolean?
    val body: String
    val tags: List<String>
    val likeCount: Int
    val replyCount: Int?
    val commentCount: Int?
    val viewCount: Int
    val authorName: String
    val statusText: String
}
