/*
 * Row model for a top-level comment, whose commentType code gives a PostSummaryViewHolder. Like,
 * follow and depth live in private vars that change only through the ViewPostItem setters. Each is
 * exposed twice: liked and isLiked, followed and isFollowed, depth and nestLevel. postId serves as
 * both id and parentId, so getItemUserId returns this comment's own id.
 */
package com.velrotra.android.ui.viewpost.list.item

import com.velrotra.android.widget.autocomplete.suggest.MentionRange

class ContentItem(
    val avatar: String,
    val username: String,
    val date: String,
    val contentComment: String,
    val postId: Int,
    val userId: Int?,
    private var likedState: Boolean,
    private val visible: Boolean,
    private var followedState: Boolean,
    private var depthValue: Int,
    val mentionSpans: MutableList<MentionRange>?,
    ) : ViewPostItem {
    override val type: Int
        get() = ViewPostItem.ItemType.commentType
    /**
     * Passes userId through, so a null userId sends delete or flag taps to the report callback.
     */
    override val authorId: Int?
        get() = userId
    override val parentId: Int?
        get() = postId

    override fun setFollowed(followed: Boolean) {
        this.followedState = followed
    }

    override fun setDepth(depth: Int) {
        this.depthValue = depth
    }

    override fun setLiked(liked: Boolean) {
        this.likedState = liked
    }

    override val liked: Boolean
        get() = likedState
    override val followed: Boolean
        get() = followedState
    override val depth: Int
        get() = depthValue
    val nestLevel: Int
        get() = depthValue
    override val id: Int
        get() = postId
    val isLiked: Boolean
        get() = likedState
    val isFollowed: Boolean
        get() = followedState
    override val authorName: String?
        get() = username
    override val isVisible: Boolean
        get() = visible
}
