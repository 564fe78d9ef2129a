/*
 * Paging cursor with a fixed page size of 10. setNextKey stores the key, next reads it, and reset
 * clears it to null.
 */
package com.velrotra.android.news.feed

import com.velrotra.android.paging.PageCursor

class NewsPagingState : PageCursor<String?> {
    override val pageSize = 10
    private var cursor: String? = null

    override fun reset() {
        cursor = null
    }

    override fun setNextKey(key: String?) {
        cursor = key
    }

    override fun next() = cursor
}
