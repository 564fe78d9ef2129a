/*
 * Holds the query fields and a String page cursor for paged video requests. The cursor starts
 * null, setNextKey replaces it, and reset clears it back to null.
 */
package com.velrotra.android.universityvideo

import com.velrotra.android.paging.PageCursor

class UniversityVideoParams : PageCursor<String> {

    var startYear = -1
    var endYear = -1
    var gender = ""
    private var cursor : String? = null

    override fun next(): String? {
       return cursor
    }
    override fun setNextKey(key: String?) {
        cursor = key
    }

    override val pageSize: Int = 10
    override fun reset() {
        cursor = null
    }

}
