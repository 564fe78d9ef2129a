package com.velrotra.android.paging

/**
 * Where the next page starts. next() gives the key to request, setNextKey stores the key a page
 * returned, and reset goes back to the first page.
 */
interface PageCursor<K> {
    val pageSize: Int

    fun next(): K?

    fun setNextKey(key: K?)

    fun reset()
}
