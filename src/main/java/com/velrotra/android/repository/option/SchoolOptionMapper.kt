/*
 * Builds a new mutable list of three single-choice dropdown items, with labels from string
 * resources and ids "1", "5" and "2". An item is checked only when selectedId equals its numeric
 * id, so null checks none.
 */
package com.velrotra.android.repository.option

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

/**
 * The school organization types (high school, junior high, college) as dropdown items, with the
 * given type id checked.
 */
class SchoolOptionMapper(private val context: Context) {
    fun mapItems(selectedId: Int?): MutableList<Item> {
        // The order is high school, junior high, college, not the order of the ids. For example,
        // selectedId 5 checks the second item, and any id other than 1, 5 or 2 leaves all three
        // unchecked.
        return mutableListOf<Item>(
            DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, context.getString(R.string.sign_up_org_high_school), "1", checked = selectedId == 1),
            DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, context.getString(R.string.sign_up_org_jr_high_school), "5", checked = selectedId == 5),
            DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, context.getString(R.string.sign_up_org_college), "2", checked = selectedId == 2)
        )
    }
}
