/*
 * Turns a club response into single-view DropboxItems, each holding the club name and its id as
 * text, then applies the optional filter.
 */
package com.velrotra.android.repository.club

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.vo.response.ClubResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class ClubPageSource(private val searchFilter: SearchFilter<DropboxItem>?)
    : PageSource<ClubResponse, List<Item>> {

    override fun transform(response: ClubResponse): List<Item> {
        val page = response.data?.let { data ->
            data.mapTo(ArrayList(data.size)) { DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, it.name, it.id.toString()) }
        }
        // Without a filter the unfiltered page comes back, or an empty list when data was null;
        // with a filter, a null page is filtered as an empty list.
        return searchFilter?.filter(page ?: ArrayList()) ?: page ?: ArrayList()
    }
}
