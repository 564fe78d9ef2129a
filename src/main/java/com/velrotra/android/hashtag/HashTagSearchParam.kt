/*
 * Holds the searched hashtag and the paging cursor that next hands out, with pages always 10
 * items. reset clears only the cursor, so the hashtag survives a reset.
 */
package com.velrotra.android.hashtag

import com.velrotra.android.paging.PageCursor

class HashTagSearchParam : PageCursor<String> {
    private var hashTag: String? = null
    private var cursor: String? = null
    override val pageSize: Int
        get() = 10

    override fun reset() {
        cursor = null
    }

    fun getHashTag(): String? {
        return hashTag
    }

    fun setHashTag(hashTag: String) {
        this.hashTag = hashTag
    }

    /**
     * How many hashtags are kept: the one last saved, if any.
     */
    fun getCount(): Int = if (hashTag == null) 0 else 1

    override fun next(): String? {
        return cursor
    }

    override fun setNextKey(key: String?) {
        this.cursor = key
    }
}
