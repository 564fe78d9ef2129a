/*
 * Mutable model for the post itself; its contentType code makes the adapter build a PostViewHolder
 * and pass it the hashtag detector. Fields are public vars filled after construction, the liked
 * property and setLiked read and write the edited flag, and visible backs isVisible.
 */
package com.velrotra.android.ui.viewpost.list.item

import com.velrotra.android.widget.autocomplete.suggest.MentionRange

class CommentItem : ViewPostItem {
    var avatarUrl: String = ""
    var nickname: String = ""
    var dateText: String = ""
    var content: String? = null
    var location = ""
    var subtitle = ""
    var pinned = false
    var createdTime = ""
    var replyCount = 0
    var level = 0
    var starred = false
    /**
     * Starts at 0 rather than null, and the adapter compares it with currentUserId to choose
     * between delete and report.
     */
    override var authorId: Int? = 0
    var replyTo: String? = null
    var replyToName: String? = null
    var images: MutableList<String>? = null
    var edited = false
    var visible: Boolean? = true
    var mentionSpans: MutableList<MentionRange>? = null
    override val type: Int
        get() = ViewPostItem.ItemType.contentType

    // the post's like state (CommentList.setLocked)
    override val liked: Boolean?
        get() = edited

    override fun setLiked(liked: Boolean) {
        edited = liked
    }

    override val isVisible: Boolean?
        get() = visible
    override val id: Int
        get() = -1
}
