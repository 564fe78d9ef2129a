/*
 * An offset cursor for fan pages: each setNextKey call adds 10 whatever the key, so offsets run 0,
 * 10, 20.
 */
package com.velrotra.android.data.fans

import com.velrotra.android.paging.PageCursor

class FansPageParams() : PageCursor<Int> {
    private var offset: Int = 0
    override val pageSize = 10
    var fanId = -1

    override fun reset() {
        offset = 0
    }

    override fun next(): Int {
        return offset
    }

    override fun setNextKey(key: Int?) {
        offset += pageSize
    }
}
