/*
 * Turns a college response into dropdown items for paging: each college becomes a single-view
 * DropboxItem with its name as label and its id as text, then the list goes through the optional
 * filter.
 */
package com.velrotra.android.college

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.vo.response.CollegeResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class CollegeItemMapper constructor(private val collegeFilter: SearchFilter<DropboxItem>?) :
    PageSource<CollegeResponse, List<Item>> {
    override fun transform(response: CollegeResponse): List<Item> {
        return ArrayList<DropboxItem>().apply {
            // Null data leaves the list empty instead of failing.
            response.data?.map { DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, it.name, "${it.id}") }
                ?.also { addAll(it) }
        }.let {
            // Without a filter the unfiltered list is returned as is.
            collegeFilter?.filter(it) ?: it
        }
    }
}
