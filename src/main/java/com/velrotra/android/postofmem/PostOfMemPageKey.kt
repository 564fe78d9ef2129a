/*
 * Holds the paging state for a member's posts: the user id, the page size and the last-key cursor
 * for the next request.
 */
package com.velrotra.android.postofmem

import com.velrotra.android.paging.PageCursor

class PostOfMemPageKey(override val pageSize: Int = 10) : PageCursor<String> {

    /**
     * Sent as the user id by PostOfMemDataSource; it starts at -1, and reset leaves it unchanged.
     */
    var pageIndex = -1

    private var nextKey: String? = null

    override fun next(): String? = nextKey

    override fun setNextKey(nextKey: String?) {
        this.nextKey = nextKey
    }

    override fun reset() {
        nextKey = null
    }
}
