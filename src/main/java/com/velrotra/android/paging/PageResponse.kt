package com.velrotra.android.paging

import com.velrotra.android.storage.CacheEntity

/**
 * A response that carries one page: its rows and the key of the page after it. Whether it is kept on disk
 * (not by default) comes from CacheEntity.
 */
interface PageResponse<K> : CacheEntity {
    fun dataList(): List<*>?

    /**
     * The key of the next page, or null when the response names none.
     */
    fun keyNext(): K?
}
