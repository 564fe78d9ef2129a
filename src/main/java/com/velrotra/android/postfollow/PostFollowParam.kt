package com.velrotra.android.postfollow

import com.velrotra.android.paging.PageCursor

/**
 * Cursor paging. reset returns to a page size of 10 and a null cursor.
 */
class PostFollowParam : PageCursor<String> {
    private var pageSize = 10
    private var cursor: String? = null

    override fun reset() {
        pageSize = 10
        cursor = null
    }

    override fun getPageSize(): Int = pageSize

    /**
     * Reading the cursor does not advance it. It changes only through setNextKey or reset.
     */
    override fun next(): String? {
        return cursor
    }

    override fun setNextKey(nextKey: String?) {
        cursor = nextKey
    }
}
