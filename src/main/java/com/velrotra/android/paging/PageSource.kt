package com.velrotra.android.paging

/**
 * Turns one response into list rows. The footer is the row shown after the rows while more pages
 * may follow; the sentinel key is the key of the rows that stand for the response's own data.
 */
interface PageSource<in T, out R> {
    fun transform(response: T): R

    /**
     * The rows a mapper puts before the rows of the first page (a header); none by default.
     */
    fun extractItems(response: T): R? = null

    /**
     * No footer by default.
     */
    fun getFooter(): Item? = null

    fun getSentinelKey(): Int = -1

    /**
     * Whether a row with this key is one of the data rows, that is, carries the sentinel key.
     */
    fun isTerminal(key: Int?): Boolean = key == getSentinelKey()
}
