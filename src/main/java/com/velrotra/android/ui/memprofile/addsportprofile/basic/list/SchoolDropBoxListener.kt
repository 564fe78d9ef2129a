/*
 * Stores the school picked in the spinner into the row's SearchFilterItem: key3 becomes schoolKey
 * and the shown text becomes search.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.basic.list

import com.velrotra.android.paging.Item
import com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items.SearchFilterItem
import com.velrotra.android.widget.spiner.DropBoxCallback
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class SchoolDropBoxListener(private val searchItem: SearchFilterItem) : DropBoxCallback {
    override fun onSelected(item: Item) {
        // Selections that are not a DropboxItem are ignored.
        val selItem = item as? DropboxItem ?: return
        searchItem.schoolKey = selItem.key3
        searchItem.search = selItem.text
    }
}
