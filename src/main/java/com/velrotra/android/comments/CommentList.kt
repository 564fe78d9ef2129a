/*
 * Builds the row list for a post's comment screen: a ContentItem header holding the post's fields,
 * an optional PreviousItem row offering older comments, then the loaded comments. Callers set
 * totalCount and then feed pages through addComments. The first page keeps three comments, and
 * later pages are prepended whole. addComment and removeComment adjust the window and the count.
 * Every change to the window re-formats the shared PreviousItem through updatePreviousItem, and
 * visibleItems assembles header, row and comments on each read.
 */
package com.velrotra.android.comments

import com.velrotra.android.ui.viewnews.adapter.CommentItem
import com.velrotra.android.ui.viewnews.adapter.ContentItem
import com.velrotra.android.ui.viewnews.adapter.NewsAdapter
import com.velrotra.android.ui.viewnews.adapter.PreviousItem

class CommentList : CommentListBuilder {

    /**
     * Null means no older comments are on offer; once created, this instance is mutated rather
     * than replaced.
     */
    private var previousItem: PreviousItem? = null
    private val previousLabelFormat: String = "View previous (%d) comments"
    private val pageCountFormat: String = "%d of %d"
    private val commentItem: ContentItem = ContentItem()

    private val comments = arrayListOf<NewsAdapter.ViewNewsItem>()
    private val visibleComments = arrayListOf<NewsAdapter.ViewNewsItem>()
    /**
     * Stays -1 until setTotalCount. The label arithmetic reads it, so set it before the first
     * addComments; left at -1, computeInitialVisibleCount gives -4.
     */
    private var totalCountValue = -1
    /**
     * Cleared by the first non-empty addComments, so only that call trims to three.
     */
    private var firstLoad: Boolean = true

    override val totalCount: Int
        get() = totalCountValue

    override val visibleItems: List<NewsAdapter.ViewNewsItem>
        get() {
            // Refills one shared list on each read, so a list returned earlier changes on the next
            // read.
            visibleComments.clear()
            visibleComments.add(commentItem)
            if (previousItem != null)
                visibleComments.add(previousItem!!)
            visibleComments.addAll(comments)
            return visibleComments
        }

    override val title: String
        get() = commentItem.title

    override val commentCount: Int
        get() = comments.size

    override val likeCount: Int
        get() = commentItem.likeCount

    /**
     * Reads the flag that setEnabled writes.
     */
    override val isApproved: Boolean
        get() = commentItem.isUpvoted

    override fun addComment(comment: NewsAdapter.ViewNewsItem?): CommentListBuilder {
        if (comment == null) return this

        // The count rises even without the row; in that case the comment is simply appended and
        // nothing is dropped.
        totalCountValue += 1
        comments.add(comment)
        // While older comments are still hidden, the oldest shown one makes room for the new one
        if (previousItem != null) {
            comments.removeAt(0)
            // Windows of three or fewer reuse the first-page count. With total 16 and three
            // loaded, the labels still read "View previous (7) comments" and "3 of 16"; larger
            // windows use the paged count.
            if (comments.size <= 3) {
                updatePreviousItem(computeInitialVisibleCount(), comments.size, totalCount)
            } else {
                updatePreviousItem(computeVisibleCount(), comments.size, totalCount)
            }
        }
        return this
    }

    override fun setTotalCount(count: Int): CommentListBuilder {
        totalCountValue = count
        return this
    }

    override fun setPostType(postType: String): CommentListBuilder {
        commentItem.postType = postType
        return this
    }

    override fun setContent(content: String): CommentListBuilder {
        commentItem.content = content
        return this
    }

    override fun setImageUrl(urlImg: String): CommentListBuilder {
        commentItem.imgPost = urlImg
        return this
    }

    override fun setEnabled(enabled: Boolean): CommentListBuilder {
        commentItem.isUpvoted = enabled
        return this
    }

    override fun setEditable(editable: Boolean): CommentListBuilder {
        // Stored as the header's isFollowing.
        commentItem.isFollowing = editable
        return this
    }

    override fun removeComment(commentId: Int): CommentListBuilder {
        val iterator: Iterator<NewsAdapter.ViewNewsItem> = comments.iterator()
        while (iterator.hasNext()) {
            val item: NewsAdapter.ViewNewsItem = iterator.next()
            // Only CommentItem entries carry an id; the others are skipped.
            if (item !is CommentItem) continue
            if (item.commentId == commentId) {
                // Leaving the loop right after the removal keeps the iterator from advancing over
                // a modified ArrayList, which would throw ConcurrentModificationException. Only
                // the first match is removed, and an unknown id changes nothing.
                comments.remove(item)
                totalCountValue -= 1
                if (previousItem != null) {
                    // Uses the paged count even for small windows: with total 15 and three loaded,
                    // removing one gives 14 and two, labelled "View previous (10) comments" and "2
                    // of 14".
                    updatePreviousItem(computeVisibleCount(), comments.size, totalCount)
                }
                break
            }
        }

        return this
    }

    override fun setDate(dateString: String): CommentListBuilder {
        commentItem.datetime = dateString
        return this
    }

    override fun setUserId(userId: Int): CommentListBuilder {
        // The id is stored in the header's likeCount, which is what likeCount returns.
        commentItem.likeCount = userId
        return this
    }

    override fun setLikesAndReplies(likes: Int, replies: Int): CommentListBuilder {
        // Likes go to the header's placeholderRes and replies to its imageRes.
        commentItem.placeholderRes = likes
        commentItem.imageRes = replies
        return this
    }

    override fun setAuthor(title: String): CommentListBuilder {
        commentItem.title = title
        return this
    }

    override fun addComments(list: List<NewsAdapter.ViewNewsItem>?): CommentListBuilder {
        if (list.isNullOrEmpty()) return this

        // The first page shows only the three newest comments
        if (firstLoad) {
            if (list.size > 3) {
                setInitialComments(list)
                // With totalCount 8 and a list of 8, three are kept and the labels read "View
                // previous (5) comments" and "3 of 8"; a totalCount of 40 caps the first number at
                // 7.
                previousItem = updatePreviousItem(computeInitialVisibleCount(), 3, totalCount)
            } else {
                // Three or fewer all fit, so they are shown with no row.
                previousItem = null
                prependComments(list)
            }
            firstLoad = false
        } else {
            prependComments(list)
            // With total 25, three loaded and a page of 7, ten are loaded and the labels read 10
            // and "10 of 25". After pages of 10 and 5, the 25 loaded equal the total and the row
            // is dropped.
            previousItem = if (comments.size < totalCount) {
                updatePreviousItem(computeVisibleCount(), comments.size, totalCount)
            } else null
        }
        return this
    }

    /**
     * Older comments not yet loaded, capped at 10: total 25 with 20 loaded gives 5.
     */
    private fun computeVisibleCount(): Int = if (totalCount - comments.size >= 10) 10
    else totalCount - comments.size

    /**
     * Count announced after the first page of three, capped at 7: total 8 gives 5.
     */
    private fun computeInitialVisibleCount(): Int =
        if (totalCount <= 10) {
            totalCount - 3
        } else {
            7
        }

    /**
     * Formats both labels into the single PreviousItem, creating it on first use, so the instance
     * already in visibleItems shows the new text.
     */
    private fun updatePreviousItem(previousCount: Int, shownCount: Int, total: Int): PreviousItem {
        val previousText = previousLabelFormat.format(previousCount)
        val showedText = pageCountFormat.format(shownCount, total)
        if (previousItem == null) {
            previousItem = PreviousItem(previousText, showedText)
        } else {
            previousItem!!.textPrevious = previousText
            previousItem!!.textShowed = showedText
        }
        return previousItem!!
    }

    private fun prependComments(list: List<NewsAdapter.ViewNewsItem>) {
        // Each item goes to index 0, so [a, b, c] ends up as c, b, a ahead of what was already
        // loaded.
        for (item in list) comments.add(0, item)
    }

    private fun setInitialComments(list: List<NewsAdapter.ViewNewsItem>) {
        comments.clear()
        // Keeps list[0..2] in reverse as list[2], list[1], list[0] and drops the rest; the caller
        // guarantees more than three.
        for (i in 0..2) comments.add(0, list[i])
    }
}
