/*
 * Maps a SchoolResponse to dropdown entries, one single-view DropboxItem per school with its name
 * and its ID as text, then passes them through the optional SearchFilter.
 */
package com.velrotra.android.school.city

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.vo.response.SchoolResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

internal class SchoolDataMapper(
    private val filter: SearchFilter<DropboxItem>?
) : PageSource<SchoolResponse, List<Item>> {
    override fun transform(response: SchoolResponse): List<Item> {
        // A null data field gives a null list, which becomes an empty filter input or an empty
        // result below.
        val list = response.data?.map { school ->
            DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, school.name, school.id.toString())
        }
        // Without a filter, or when it yields nothing, the mapped list is returned as is
        return filter?.filter(list ?: ArrayList()) ?: list ?: arrayListOf()
    }
}
