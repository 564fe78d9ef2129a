/*
 * Contract for assembling a post's comment screen. The setters fill header fields and return the
 * builder for chaining, addComments and addComment grow the loaded comments, and visibleItems
 * yields the rows to display.
 */
package com.velrotra.android.comments

import com.velrotra.android.ui.viewnews.adapter.NewsAdapter

interface CommentListBuilder {
    val visibleItems: List<NewsAdapter.ViewNewsItem>

    val title: String

    val isApproved: Boolean

    val commentCount: Int

    val likeCount: Int

    /**
     * The full number of comments, which can exceed those loaded.
     */
    val totalCount: Int

    fun addComment(comment: NewsAdapter.ViewNewsItem?): CommentListBuilder

    fun setTotalCount(count: Int): CommentListBuilder

    fun setPostType(postType: String): CommentListBuilder

    fun setContent(content: String): CommentListBuilder

    fun setImageUrl(urlImg: String): CommentListBuilder

    fun setEnabled(enabled: Boolean): CommentListBuilder

    fun setEditable(editable: Boolean): CommentListBuilder

    fun removeComment(commentId: Int): CommentListBuilder

    fun setDate(dateString: String): CommentListBuilder

    fun setUserId(userId: Int): CommentListBuilder

    fun setLikesAndReplies(likes: Int, replies: Int): CommentListBuilder

    fun setAuthor(title: String): CommentListBuilder

    /**
     * CommentList ignores null or empty lists.
     */
    fun addComments(list: List<NewsAdapter.ViewNewsItem>?): CommentListBuilder
}
