/*
 * Row model for a reply to a comment, whose subCommentType code gives a CommentViewHolder. State
 * is kept as in ContentItem, with like, follow and depth in private vars changed only by the
 * setters. Unlike ContentItem, postId is exposed only as id. parentId is a separate constructor
 * value, and getItemUserId returns it for this row.
 */
package com.velrotra.android.ui.viewpost.list.item

import com.velrotra.android.widget.autocomplete.suggest.MentionRange

class SubCommentItem(
    val avatar: String,
    val username: String,
    val date: String,
    val contentComment: String,
    private val postId: Int,
    val userId: Int?,
    private var likedState: Boolean,
    override val parentId: Int,
    private val visible: Boolean,
    private var followedState: Boolean,
    private var depthValue: Int,
    val mentionSpans: MutableList<MentionRange>?,
) : ViewPostItem {
    override val type: Int
        get() = ViewPostItem.ItemType.subCommentType
    override val authorId: Int?
        get() = userId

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
    /**
     * The reply's own postId, distinct from parentId.
     */
    override val id: Int
        get() = postId
    val isLiked: Boolean
        get() = likedState
    override val isVisible: Boolean
        get() = visible
    val isFollowed: Boolean
        get() = followedState
    override val authorName: String?
        get() = username
}
