/*
 * Declares the operations on a post's comment list: chaining header setters, page loading with
 * appendItems, position-based edits, and reads such as getItems and getMentions. In CommentList,
 * incoming positions are adapter positions into the list getItems returns. Edits report results
 * through an optional IntArray argument rather than the return value.
 */
package com.velrotra.android.comments2

import com.velrotra.android.ui.viewpost.list.item.ViewPostItem
import com.velrotra.android.widget.autocomplete.suggest.MentionRange

interface CommentListManager {
    fun setPinned(pinned: Boolean?) : CommentListManager
    /**
     * In CommentList, counts[0] receives the new item's adapter position.
     */
    fun addComment(item: ViewPostItem?, counts: IntArray?) : CommentListManager
    fun setImages(list: List<String>?) : CommentListManager
    fun setTitle(title: String?) : CommentListManager
    fun setVisible(visible: Boolean) : CommentListManager
    fun getMentions(position: Int) : HashMap<String, Int>
    fun isLoaded() : Boolean
    fun getItems() : List<ViewPostItem>
    fun clear() : CommentListManager
    fun getCommentCount() : Int
    fun setImageUrl(urlImg: String): CommentListManager
    fun appendItems(list: List<ViewPostItem>?) : CommentListManager
    fun setItemChecked(position: Int, checked: Boolean)
    fun setPostType(postType: String) : CommentListManager
    fun setContent(content: String) : CommentListManager
    fun setFollowed(followed: Boolean) : CommentListManager
    fun setPostId(postId: Int) : CommentListManager
    fun getNumericId() : Int
    fun setDate(dateString: String) : CommentListManager
    fun setTotalCount(count: Int) : CommentListManager
    fun getSize() : Int
    fun setLocked(locked: Boolean) : CommentListManager
    fun setOffset(offset: Int) : CommentListManager
    fun setLikeCount(likeCount: Int?) : CommentListManager
    fun setMentionUsers(list: List<MentionRange>?) : CommentListManager
    fun setLocation(location: String?) : CommentListManager
    /**
     * In CommentList, counts receives the first removed index and how many rows were removed.
     */
    fun removeComment(cmt: ViewPostItem, position: Int, counts: IntArray?) : CommentListManager
    fun setAvatar(avatar: String) : CommentListManager
    fun setSize(replyCount: Int?, level: Int?) : CommentListManager
    fun setUsername(username: String) : CommentListManager
    fun adjustLikes(position: Int, liked: Boolean): Int
    /**
     * In CommentList, range[0] receives the inserted item's adapter position.
     */
    fun insertComment(item: ViewPostItem?, position: Int, range: IntArray?) : CommentListManager
}
