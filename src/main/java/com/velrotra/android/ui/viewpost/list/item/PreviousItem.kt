/*
 * Pagination row holding two texts; its previousType code yields a PaginationViewHolder, and id is
 * fixed at -1.
 */
package com.velrotra.android.ui.viewpost.list.item

class PreviousItem(var textPrevious: String, var textShowed: String) : ViewPostItem {
    override val type: Int
        get() = ViewPostItem.ItemType.previousType

    override val id: Int
        get() = -1
}
