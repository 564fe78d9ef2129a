/*
 * Keeps the item list for a post's comment section: one header item holding the post's own fields,
 * an optional "view previous" row, and a window of loaded comment and previousType items. Pages
 * from appendItems are prepended in reverse order. On a first page with more than three comments,
 * only the items up to the third comment are kept and the previous row appears. addComment,
 * insertComment and removeComment edit the window and write positions into caller-supplied arrays,
 * while commentCount and offset feed the row's texts. getItems rebuilds the adapter list that
 * setItemChecked and adjustLikes index, so it must run after each edit before those calls.
 */
package com.velrotra.android.comments2

import com.velrotra.android.ui.viewpost.list.item.CommentItem
import com.velrotra.android.ui.viewpost.list.item.PreviousItem
import com.velrotra.android.ui.viewpost.list.item.ViewPostItem
import com.velrotra.android.widget.autocomplete.suggest.MentionRange

class CommentList : CommentListManager {
    /**
     * The single "view previous" row; it is non-null exactly while the row is shown, and
     * buildPreviousData reuses this instance.
     */
    private var previousData: PreviousItem? = null
    /**
     * Header item that the setters write into; getItems always puts it at adapter position 0.
     */
    private var postData = CommentItem()
    /**
     * Loaded items in display order; an index here is the adapter position minus 1, or minus 2
     * while previousData is shown.
     */
    private var comments = arrayListOf<ViewPostItem>()
    /**
     * Rebuilt by getItems and returned directly, so a list obtained earlier changes on the next
     * getItems call.
     */
    private var visibleComments = arrayListOf<ViewPostItem>()
    /**
     * Total from setTotalCount, -1 until then; addComment raises it and comment removals lower it.
     */
    private var commentCount = -1
    /**
     * Shown as the total in the row's "x of y" text; -1 until setOffset runs.
     */
    private var offset = -1
    /**
     * True until the first non-empty appendItems; clear sets it again.
     */
    private var firstLoad = true

    // Helper methods
    private fun countTopItems(list: List<ViewPostItem>): Int {
        // Clears the window, then takes items from the front of list, putting each at index 0
        // (reversing them), until three comments are taken; returns how many comment or
        // previousType items were taken. The list needs at least three comments, or list[pos] runs
        // out of bounds, and appendItems ensures this. Example: [C, P, C, O, C, C] takes five
        // items, leaves [C, O, C, P, C] and returns 4.
        var itemCount = 0
        var mCommentCount = 0
        var pos = 0

        comments.clear()

        while (mCommentCount < 3) {
            val item = list[pos]
            comments.add(0, list[pos++])

            if (item.type == ViewPostItem.commentType)
                mCommentCount++

            if (item.type == ViewPostItem.commentType || item.type == ViewPostItem.previousType)
                itemCount++
        }
        return itemCount
    }

    private fun prependAll(list: List<ViewPostItem>) {
        // Inserting each item at index 0 reverses the page: prepending [a, b] to [x] gives [b, a,
        // x].
        for (item in list) {
            comments.add(0, item)
        }
    }

    private fun buildPreviousData(count: Int, curCount: Int, totalCount: Int): PreviousItem {
        // Example: count 7, curCount 4 and totalCount 25 give "View previous (7) comments" and "4
        // of 25".
        val text = String.format("View previous (%d) comments", count)
        val subText = String.format("%d of %d", curCount, totalCount)

        // The first call creates the row; later calls update the same object, so the instance
        // already placed by getItems shows the new texts.
        if (previousData == null)
            previousData = PreviousItem(text, subText)
        else {
            previousData?.textPrevious = text
            previousData?.textShowed = subText
        }
        return previousData!!
    }

    private fun visibleLoadCount() : Int {
        // Comments not yet loaded, capped at 10: commentCount 25 with 4 loaded gives 10, and
        // commentCount 12 with 4 loaded gives 8.
        return if (commentCount - countCommentType(comments) < 10)
            commentCount - countCommentType(comments)
        else
            10
    }

    private fun computeHeadOffset() : Int {
        // The first row's count is the total minus the three kept comments, capped at 7: 8 gives
        // 5, 25 gives 7, and a commentCount still at -1 gives -4.
        return if (commentCount <= 10)
            commentCount - 3
        else 7
    }

    // The post header comes first, followed by the "previous comments" row when it is shown
    private fun toAdapterPosition(listIndex: Int) : Int {
        return if (previousData == null)
            listIndex + 1
        else listIndex + 2
    }

    private fun toListIndex(adapterPos: Int) : Int {
        // With the previous row shown, adapter position 2 maps to index 0 and 1 maps to -1, which
        // callers treat as no list item.
        return if (previousData == null)
            adapterPos - 1
        else adapterPos - 2
    }

    private fun countTypes(list: List<ViewPostItem>) : IntArray {
        // Returns [comment items, comment plus previousType items]; other types count in neither.
        var cmts = 0
        var items = 0

        for (item in list) {
            if (item.type == ViewPostItem.commentType)
                cmts++

            if (item.type == ViewPostItem.commentType || item.type == ViewPostItem.previousType)
                items++
        }
        return intArrayOf(cmts, items)
    }

    private fun countCommentType(list: List<ViewPostItem>) : Int {
        return list.filter { o -> o.type == ViewPostItem.commentType }.size
    }

    private fun shiftPositions(shift: Int) {
        // Lowers the total and offset by the number of removed rows, then rewrites the row texts
        // if the row is shown.
        commentCount -= shift
        offset -= shift

        if (previousData != null) {
            val counts = countTypes(comments)
            buildPreviousData(visibleLoadCount(), counts[1], offset)
        }
    }

    private fun decrementOffset() {
        // Used when a previousType row is removed: only offset drops, and commentCount stays.
        offset--
        if (previousData != null) {
            val counts = countTypes(comments)
            buildPreviousData(visibleLoadCount(), counts[1], offset)
        }
    }

    override fun setPinned(pinned: Boolean?): CommentListManager {
        // This and the other setters write one header field, the one on the assignment line, and
        // return this for chaining.
        this.postData.visible = pinned
        return this
    }

    override fun addComment(item: ViewPostItem?, counts: IntArray?) : CommentListManager {
        // A null item changes nothing and leaves counts unwritten.
        if (item == null)
            return this

        commentCount++
        offset++
        comments.add(item)

        // While the row is shown, the window drops its first item for each one added. The row text
        // is recomputed from computeHeadOffset if three or fewer comments remain, and from
        // visibleLoadCount otherwise.
        if (previousData != null) {
            comments.removeAt(0)
            val counts2 = countTypes(comments)
            val cmtCount = counts2[0]
            val itemCount = counts2[1]

            if (cmtCount <= 3)
                buildPreviousData(computeHeadOffset(), itemCount, offset)
            else buildPreviousData(visibleLoadCount(), itemCount, offset)
        }
        // counts[0] receives the appended item's adapter position; for example, 3 items and no row
        // give index 3 and position 4.
        counts?.set(0, toAdapterPosition(comments.size - 1))
        return this
    }

    override fun setImages(list: List<String>?) : CommentListManager {
        this.postData.images = list?.toMutableList()
        return this
    }

    override fun setTitle(title: String?) : CommentListManager {
        this.postData.replyToName = title
        return this
    }

    override fun setVisible(visible: Boolean) : CommentListManager {
        this.postData.starred = visible
        return this
    }

    override fun getMentions(position: Int) : HashMap<String, Int> {
        // Position 0, or position 1 while the row is shown, maps to a negative index and yields an
        // empty map.
        val curIndex = toListIndex(position)
        if (curIndex <= -1)
            return hashMapOf()

        // Keys are author names, so a repeated name keeps the last id written; items lacking a
        // name or an id are skipped.
        var mUsers = hashMapOf<String, Int>()
        val item = comments[curIndex]
        val size = comments.size

        // For a comment, the map holds its author plus the authors of the unbroken run of
        // previousType items right after it.
        if (item.type == ViewPostItem.commentType) {
            if (item.authorName != null && item.authorId != null)
                mUsers[item.authorName!!] = item.authorId!!

            var pos = (curIndex + 1)
            var end = comments.size - 1

            if (pos <= end) {
                // Visits pos through end inclusive, since pos is compared before it is
                // incremented; the first item that is not previousType ends the run.
                do {
                    if ((pos in 0 until size) && comments[pos].type == ViewPostItem.previousType) {
                        if (comments[pos].authorName != null && comments[pos].authorId != null)
                            mUsers[comments[pos].authorName!!] = comments[pos].authorId!!

                    } else break
                } while (pos++ != end)
            }
        } else if (item.type == ViewPostItem.previousType) {
            // For a previousType item, the map holds its author and the run of previousType items
            // after it. It then walks back to the nearest comment, whose author is added last.
            if (item.authorName != null && item.authorId != null)
                mUsers[item.authorName!!] = item.authorId!!

            var pos = (curIndex + 1)
            var end = comments.size - 1

            if (pos <= end) {
                do {
                    if ((pos in 0 until size) && comments[pos].type == ViewPostItem.previousType) {
                        if (comments[pos].authorName != null && comments[pos].authorId != null)
                            mUsers[comments[pos].authorName!!] = comments[pos].authorId!!
                    } else break
                } while (pos++ != end)
            }

            pos = (curIndex - 1)

            // The backward walk adds previousType items, passes other non-comment types without
            // adding them, and stops after adding the first comment.
            while (pos >= 0) {
                if ((pos in 0 until size) && comments[pos].type == ViewPostItem.previousType) {
                    if (comments[pos].authorName != null && comments[pos].authorId != null)
                        mUsers[comments[pos].authorName!!] = comments[pos].authorId!!
                } else if ((pos in 0 until size) && comments[pos].type == ViewPostItem.commentType) {
                    if (comments[pos].authorName != null && comments[pos].authorId != null)
                        mUsers[comments[pos].authorName!!] = comments[pos].authorId!!
                    break
                }
                pos--
            }
        }
        // Any other item type returns the empty map.
        return mUsers
    }

    override fun isLoaded() : Boolean {
        // Reports the header flag that setLocked stores.
        return postData.edited
    }

    override fun getItems() : List<ViewPostItem> {
        // Rebuilt from scratch on each call as the header, the row if shown, then the window,
        // which matches the positions toListIndex assumes.
        visibleComments.clear()
        visibleComments.add(postData)

        if (previousData != null)
            visibleComments.add(previousData!!)

        visibleComments.addAll(comments)
        return visibleComments
    }

    override fun clear() : CommentListManager {
        // Only the window, the row and firstLoad reset; commentCount, offset and the header item
        // keep their values.
        firstLoad = true
        previousData = null
        visibleComments.clear()
        comments.clear()
        return this
    }

    override fun getCommentCount() : Int {
        // Counts loaded comment items only, not previousType items or the total from
        // setTotalCount.
        return countCommentType(comments)
    }

    override fun setImageUrl(urlImg: String) : CommentListManager {
        this.postData.subtitle = urlImg
        return this
    }

    override fun appendItems(list: List<ViewPostItem>?) : CommentListManager {
        // A null or empty page changes nothing, and firstLoad stays true.
        if (list == null || list.isEmpty())
            return this

        if (firstLoad) {
            // For a first page with more than three comments, items past the third comment are not
            // stored and the row appears. For example, commentCount 25 gives "View previous (7)
            // comments".
            if (countCommentType(list) > 3) {
                val count = countTopItems(list)
                previousData = buildPreviousData(computeHeadOffset(), count, offset)
            } else {
                // With three or fewer comments, every item is kept and no row is shown.
                previousData = null
                prependAll(list)
            }
            firstLoad = false
        } else {
            // Later pages go in front. The row stays only while fewer comments than commentCount
            // are loaded: 13 of 25 keeps it offering 10, and 25 of 25 removes it.
            prependAll(list)
            val counts = countTypes(comments)
            val mCommentCount = counts[0]
            val itemCount = counts[1]

            previousData =
                if (mCommentCount < commentCount)
                    buildPreviousData(visibleLoadCount(), itemCount, offset)
                else null
        }
        return this
    }

    override fun setItemChecked(position: Int, checked: Boolean) {
        // position indexes visibleComments, so getItems must have run since the last edit.
        visibleComments[position].setFollowed(checked)
    }

    override fun setPostType(postType: String) : CommentListManager {
        this.postData.location = postType
        return this
    }

    override fun setContent(content: String) : CommentListManager {
        this.postData.createdTime = content
        return this
    }

    override fun setFollowed(followed: Boolean) : CommentListManager {
        this.postData.pinned = followed
        return this
    }

    override fun setPostId(postId: Int) : CommentListManager {
        // The id is kept as text in the header's content field, and getNumericId parses it back.
        this.postData.content = "$postId"
        return this
    }

    override fun getNumericId(): Int {
        // Returns -1 when no id was set or the text is not an integer.
        return postData.content?.toIntOrNull() ?: -1
    }

    override fun setDate(dateString: String) : CommentListManager {
        this.postData.dateText = dateString
        return this
    }

    override fun setTotalCount(count: Int) : CommentListManager {
        // computeHeadOffset and visibleLoadCount read this value, so it must be set before
        // appendItems.
        this.commentCount = count
        return this
    }

    override fun getSize() : Int {
        return comments.size
    }

    override fun setLocked(locked: Boolean) : CommentListManager {
        this.postData.edited = locked
        return this
    }

    override fun setOffset(offset: Int) : CommentListManager {
        this.offset = offset
        return this
    }

    override fun setLikeCount(likeCount: Int?) : CommentListManager {
        this.postData.authorId = likeCount
        return this
    }

    override fun setMentionUsers(list: List<MentionRange>?) : CommentListManager {
        this.postData.mentionSpans = list?.toMutableList()
        return this
    }

    override fun setLocation(location: String?) : CommentListManager {
        this.postData.replyTo = location
        return this
    }

    override fun removeComment(
        cmt: ViewPostItem,
        position: Int,
        counts: IntArray?
    ) : CommentListManager {
        // position is an adapter position; counts[0] receives the resulting list index, and
        // counts[1] the number of rows removed.
        val adapterPos = toListIndex(position)

        // A previousType row is removed alone; only offset drops, and commentCount stays.
        if (cmt.type == ViewPostItem.previousType) {
            comments.removeAt(adapterPos)
            decrementOffset()
            counts?.set(0, adapterPos)
            counts?.set(1, 1)
            return this

        } else if (cmt.type == ViewPostItem.commentType) {
            // For a comment, the next item decides: another comment, or no next item, removes just
            // this one; otherwise the comment and the run of previousType items after it are
            // removed together.
            var i = (adapterPos + 1)
            val last = comments.size - 1

            if (i < comments.size) {
                if (comments[i].type == ViewPostItem.commentType) {
                    // Remove just comment
                    comments.removeAt(adapterPos)
                    shiftPositions(1)

                    counts?.set(0, adapterPos)
                    counts?.set(1, 1)
                    return this

                } else {
                    // Remove range starting from {adapterPos}
                    var itemList = arrayListOf<ViewPostItem>()
                    // Example: removing index 0 from [C, P, P, C] collects three items, so counts
                    // becomes [0, 3] and commentCount and offset both drop by 3.
                    itemList.add(comments[adapterPos])

                    if (i <= last) {
                        do {
                            if (comments[i].type == ViewPostItem.previousType)
                                itemList.add(comments[i])
                            else break
                        } while (i++ != last)
                    }

                    counts?.set(0, adapterPos)
                    counts?.set(1, itemList.size)

                    comments.removeAll(itemList)
                    shiftPositions(itemList.size)
                }

            } else {
                // Remove just comment
                comments.removeAt(adapterPos)
                shiftPositions(1)

                counts?.set(0, adapterPos)
                counts?.set(1, 1)
            }
        }
        // Items of any other type stay in place, and counts is not written.
        return this
    }

    override fun setAvatar(avatar: String) : CommentListManager {
        this.postData.avatarUrl = avatar
        return this
    }

    override fun setSize(replyCount: Int?, level: Int?) : CommentListManager {
        this.postData.replyCount = replyCount ?: 0
        this.postData.level = level ?: 0
        return this
    }

    override fun setUsername(username: String) : CommentListManager {
        this.postData.nickname = username
        return this
    }

    override fun adjustLikes(position: Int, liked: Boolean) : Int {
        // The like count is stored in the item's depth field: depth 4 with liked true becomes 5
        // and is returned; position indexes visibleComments, as in setItemChecked.
        var likes = visibleComments[position].depth
        if (liked)
            likes += 1
        else likes -= 1

        this.visibleComments[position].setDepth(likes)
        return likes
    }

    override fun insertComment(item: ViewPostItem?, position: Int, range: IntArray?) : CommentListManager {
        if (item == null)
            return this
        // position is an adapter position; a negative list index returns without inserting.
        val curIndex = toListIndex(position)
        var maxPos = -1
        // Inserting raises offset but not commentCount, unlike addComment.
        offset++

        if (curIndex <= -1)
            return this

        // If the target is a comment, the new item goes right after it when the next slot is the
        // end or another comment, and after the following run of previousType items otherwise.
        if (comments[curIndex].type == ViewPostItem.commentType) {
            val next = curIndex + 1
            if (next >= comments.size || comments[next].type == ViewPostItem.commentType) {
                maxPos = next
            } else if (comments[next].type == ViewPostItem.previousType) {
                // Insert after the last reply that follows this comment
                val end = comments.size - 1
                // Example: for [C, P, P, C] with target index 0 this finds 3, so the item lands
                // between the second P and the last C.
                maxPos = (next..end).firstOrNull { pos ->
                    comments[pos].type != ViewPostItem.previousType
                } ?: (end + 1)
            }
        } else {
            // If the target is any other item, the new item goes after the run of previousType
            // items that follows it, or at the end if the run reaches the end.
            val last = (comments.size) - 1
            maxPos = ((curIndex + 1)..last).firstOrNull { pos ->
                comments[pos].type != ViewPostItem.previousType
            } ?: (last + 1)
        }

        comments.add(maxPos, item)

        if (previousData != null) {
            // As in addComment, the window's first item is dropped while the row is shown, and the
            // row texts are recomputed.
            comments.removeAt(0)
            val counts = countTypes(comments)
            val mCommentCount = counts[0]
            val itemCount = counts[1]

            if (mCommentCount <= 3)
                buildPreviousData(computeHeadOffset(), itemCount, offset)
            else buildPreviousData(visibleLoadCount(), itemCount, offset)
        }

        // range[0] receives the adapter position of the insertion slot; for example, slot 3 with
        // no row gives 4.
        range?.set(0, toAdapterPosition(maxPos))
        return this
    }
}
