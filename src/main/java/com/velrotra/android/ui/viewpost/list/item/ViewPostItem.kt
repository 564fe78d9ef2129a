package com.velrotra.android.ui.viewpost.list.item

/**
 * Shared contract for every row on the post screen. Only type and id must be implemented, while
 * other properties default to null or 0 and the setters do nothing. An item that does not override
 * setLiked therefore ignores the adapter's setItemLiked.
 */
interface ViewPostItem {
    val depth: Int
        get() = 0

    val type: Int

    val authorName: String?
        get() = null

    val authorId: Int?
        get() = null

    val parentId: Int?
        get() = null

    fun setDepth(depth: Int) {
    }

    fun setLiked(liked: Boolean) {
    }

    fun setFollowed(followed: Boolean) {
    }

    val liked: Boolean?
        get() = null

    val followed: Boolean?
        get() = null

    val id: Int

    val isVisible: Boolean?
        get() = null

    /**
     * Codes must stay distinct, because onCreateViewHolder tests them in turn and sends any
     * unmatched code to the pagination layout.
     */
    companion object ItemType {
        private const val CONTENT_TYPE = 1
        private const val COMMENT_TYPE = 2
        private const val SUB_COMMENT_TYPE = 4
        private const val PREVIOUS_TYPE = 3

        val contentType: Int
            get() = CONTENT_TYPE
        val commentType: Int
            get() = COMMENT_TYPE
        val subCommentType: Int
            get() = SUB_COMMENT_TYPE
        val previousType: Int
            get() = PREVIOUS_TYPE
    }
}
