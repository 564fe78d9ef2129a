package com.velrotra.android.paging

/**
 * A response that carries one page: its rows and the key of the page after it.
 */
interface PageResponse<K> {
    fun dataList(): List<*>?

    /**
     * The key of the next page, or null when the response names none.
     */
    fun keyNext(): K?

    /**
     * Whether the page is meant to be kept on disk; pages are not by default.
     */
    fun isSaveDisk(): Boolean = false
}
