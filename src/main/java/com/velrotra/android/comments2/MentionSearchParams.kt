/*
 * Holds the query text, type filter and 1-based page number used to page through mention
 * suggestions, 15 per page.
 */
package com.velrotra.android.comments2

import com.velrotra.android.paging.PageCursor

class MentionSearchParams : PageCursor<Int>{

    private var searchStr = ""
    private var types : ArrayList<String>? = null
    private var pageNumber = 1

    override val pageSize: Int = 15

    override fun reset() {
        pageNumber = 1
    }

    /**
     * Returns the current page without advancing; only setNextKey moves forward.
     */
    override fun next(): Int? {
        return pageNumber
    }

    override fun setNextKey(key: Int?) {
        // The key argument is ignored: each call moves one page on, so after reset and two calls
        // next() returns 3.
        pageNumber++
    }

    fun setSearchStr(searchStr : String) {
        this.searchStr = searchStr
    }

    fun getSearchStr() : String {
        return searchStr
    }

    fun setTypes(type : ArrayList<String>) {
        this.types = type
    }

    fun getTypes() : ArrayList<String> {
        // Never null: before setTypes is called an empty list is returned.
        return this.types ?: arrayListOf()
    }
}
