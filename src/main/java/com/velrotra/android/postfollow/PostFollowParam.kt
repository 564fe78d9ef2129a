/*
 * Keeps a forward-only string cursor and a fixed page size of 10. Reset clears the cursor, so the
 * next request starts from the first page.
 */
package com.velrotra.android.postfollow

import com.velrotra.android.paging.PageCursor

class PostFollowParam : PageCursor<String> {
    override var pageSize = 10
        private set
    private var cursor: String? = null

    override fun reset() {
        pageSize = 10
        cursor = null
    }

    /**
     * Returns null until setNextKey stores a key, and again after reset.
     */
    override fun next(): String? {
        return cursor
    }

    override fun setNextKey(nextKey: String?) {
        cursor = nextKey
    }
}
