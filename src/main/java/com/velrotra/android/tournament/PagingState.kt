/*
 * Page-number cursor starting at page 1 with 10 items per page; setNextKey advances one page only
 * when given a null key.
 */
package com.velrotra.android.tournament

import com.velrotra.android.paging.PageCursor

class PagingState : PageCursor<Int> {

    private var pageNumber = 1

    override val pageSize: Int = 10

    override fun reset() { pageNumber = 1 }

    override fun next(): Int? = pageNumber
    override fun setNextKey(key: Int?) {
        if (key == null) { pageNumber += 1 }
    }
}
