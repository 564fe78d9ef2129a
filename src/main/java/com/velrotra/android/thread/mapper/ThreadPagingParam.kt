/*
 * Holds the thread feed's paging cursor: the page, a page size of 18, and one ThreadMeta whose
 * search-after list and search time are updated in place. next returns that same instance.
 * setNextKey copies the given list's contents instead of keeping the list, so later changes to the
 * caller's list do not reach the cursor.
 */
package com.velrotra.android.thread.mapper

import com.velrotra.android.paging.PageCursor
import com.velrotra.android.vo.response.ThreadMeta

class ThreadPagingParam : PageCursor<ThreadMeta> {
    var page = 1
        private set
    override var pageSize: Int = 18
    private var threadMeta: ThreadMeta = ThreadMeta(ArrayList())

    override fun next(): ThreadMeta {
        return threadMeta
    }

    override fun reset() {
        this.page = 1
        this.threadMeta.searchTime = null
        this.threadMeta.searchAfter?.clear()
    }

    override fun setNextKey(threadMeta: ThreadMeta?) {
        if (threadMeta?.searchAfter.isNullOrEmpty()) this.threadMeta.searchAfter?.clear()
        else {
            this.threadMeta.searchAfter?.clear()
            this.threadMeta.searchAfter?.addAll(threadMeta?.searchAfter ?: ArrayList())
        }
        this.threadMeta.searchTime = threadMeta?.searchTime
    }

}
