/*
 * Holds the thread query filters and paging state, with a page size of 10. Each setNextKey stores
 * the cursor and advances the offset by one page (0, 10, 20); reset clears both.
 */
package com.velrotra.android.repository.thread

import com.velrotra.android.paging.PageCursor

class ThreadQueryParams : PageCursor<String> {
    private var nextCursor : String? = null
    override val pageSize = 10
    override fun reset() {
        nextCursor = null
        offset = 0
    }

    var sportId = -1
    var schoolId = -1
    var gender = ""
    var keyword : String? = ""
    var offset : Int = 0
        private set
    override fun next() = nextCursor

    override fun setNextKey(value: String?) {
        nextCursor = value
        offset += pageSize
    }
}
