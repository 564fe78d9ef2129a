/*
 * Offset-based cursor: next() returns the offset, which grows by pageSize (10) on each setNextKey,
 * giving 0, 10, 20.
 */
package com.velrotra.android.fansof

import com.velrotra.android.paging.PageCursor

class PagingCursor : PageCursor<Int> {

    private var offset = 0
    override val pageSize = 10
    var cursor = -1

    override fun reset() { offset = 0 }

    override fun next(): Int = offset

    override fun setNextKey(key: Int?) {
        offset += pageSize
    }
}
