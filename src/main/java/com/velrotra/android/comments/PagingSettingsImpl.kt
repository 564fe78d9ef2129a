/*
 * Paging parameters whose limit and offset change only through setOffset. Order stays DESC and
 * cursor stays null, while count is freely writable.
 */
package com.velrotra.android.comments

class PagingSettingsImpl : PagingSettings {

    override var limit: Int? = null
        private set
    override var offset: Int? = null
        private set
    override var order: String = "DESC"
        private set
    override val cursor: String? = null
    override var count: Int = 0

    override fun setOffset(offset: Int) {
        // The first page loads 7 items, later pages 10
        limit = if (limit == null) 7 else 10
        this.offset = offset
    }
}
