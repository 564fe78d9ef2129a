package com.velrotra.android.paging

/**
 * A row with no content, used as the footer of a page while the next page is loading. Its key 0 is
 * the placeholder view type the mappers give their own loading rows.
 */
class EmptyItem : Item {
    override val key: Int
        get() = 0
    override val index: Int
        get() = -1
}
