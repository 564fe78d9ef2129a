/*
 * Turns a city response into single-selection dropdown items, one DropboxItem per city, with the
 * city value as text and its key as keyText.
 */
package com.velrotra.android.city.list

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.CityResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class CitySpinnerMapper : PageSource<CityResponse, List<Item>> {
    override fun transform(response: CityResponse): List<Item> {
        // A null or empty data list returns early; any other list is mapped to viewType 23 items and
        // sorted by text.
        if (response.data?.isEmpty() != false) {
            return arrayListOf()
        }
        // The !! cannot throw here. For null data, data?.isEmpty() is null, and null != false is
        // true, so the branch above has already returned.
        return ArrayList(response.data!!.map {
            DropboxItem(
                text = it.value,
                keyText = it.key,
                key = DROPBOX_ITEM_SINGLE_VIEW_TYPE
            )
        }.sortedWith(SpinnerItemComparator()))
    }

    class SpinnerItemComparator: Comparator<DropboxItem> {
        override fun compare(o: DropboxItem, o1: DropboxItem): Int {
            return compareValues(o.text, o1.text)
        }
    }
}
