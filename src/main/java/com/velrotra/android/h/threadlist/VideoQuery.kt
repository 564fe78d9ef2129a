/*
 * Paging cursor for member video requests. It holds the member id, a fixed page size of 10, an
 * optional category and the next-page key.
 */
package com.velrotra.android.h.threadlist

import com.velrotra.android.paging.PageCursor

class VideoQuery : PageCursor<String> {
    var memberId: Int = -1

    override val pageSize: Int = 10

    private var cursor: String? = null

    var category: Int? = null
        private set

    override fun next(): String? {
        return cursor
    }

    override fun reset() {
        // Clears the key and the category but keeps memberId, so the next request starts again
        // from the first page for the same member.
        cursor = null
        category = null
    }

    override fun setNextKey(key: String?) {
        this.cursor = key
    }
}
