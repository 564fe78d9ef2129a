package com.velrotra.android.repository.option

import com.velrotra.android.paging.Item
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

/**
 * The team gender options (m, f, c) as dropdown items, with the one at the given index checked.
 */
class TeamOptionMapper {
    fun mapItems(selectedIndex: Int?): MutableList<Item> {
        return listOf("m" to "Male", "f" to "Female", "c" to "Coed").mapIndexed { index, (id, name) ->
            DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, name, id, checked = selectedIndex == index)
        }.toMutableList()
    }
}
