/*
 * Converts organisation and team search results into single-view DropboxItems and always passes
 * them through the filter.
 */
package com.velrotra.android.repository.search

import com.velrotra.android.paging.PageSource
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.vo.response.SearchOrgAndTeamResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class SearchOrgAndTeamPageSource(private val filter: SearchFilter<DropboxItem>) : PageSource<SearchOrgAndTeamResponse, List<DropboxItem>> {

    override fun transform(response: SearchOrgAndTeamResponse): List<DropboxItem> {
        // Null names and ids become empty strings, and each result's type is kept as payload; null
        // results are filtered as an empty list.
        val page = response.results?.let { data ->
            data.mapTo(ArrayList(data.size)) {
                DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, it.name ?: "",
                        it.id?.toString() ?: "", payload = it.type)
            }
        }
        return filter.filter(page ?: ArrayList())
    }
}
