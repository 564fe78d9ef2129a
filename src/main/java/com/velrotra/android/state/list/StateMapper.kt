/*
 * Turns a state response into single-view DropboxItems sorted by text, and serves as a PageSource
 * for the state loader.
 */
package com.velrotra.android.state.list

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.StateResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import java.util.Comparator

class StateMapper : PageSource<StateResponse, List<Item>> {

    override fun transform(response: StateResponse): List<Item> {
        val list = response.data.map {
            DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, it.value, it.key, false)
        }.sortedWith(StateItemSorter())

        // Both branches return a new mutable ArrayList, so an empty response yields an empty list
        // rather than null.
        return if (list.isEmpty()) {
            ArrayList()
        } else ArrayList(list)
    }

    class StateItemSorter : Comparator<DropboxItem> {
        /**
         * The !! assertions throw if a null item reaches the comparator.
         */
        override fun compare(o1: DropboxItem?, o2: DropboxItem?): Int =
                compareValues(o1!!.text, o2!!.text)
    }
}
