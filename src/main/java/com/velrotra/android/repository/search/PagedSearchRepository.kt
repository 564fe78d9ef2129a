/*
 * Paged search over the filter held in SearchFilterParams. fetch is the only override here, and it
 * builds one searchData request from the cursor.
 */
package com.velrotra.android.repository.search

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PageSource
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.vo.response.SearchResponseV2

class PagedSearchRepository(creator: PageSource<SearchResponseV2, List<Item>>, param: PageCursor<Int>)
    : PagedResource<Int, SearchResponseV2>(creator, param) {

    override fun fetch(api: ApiService, param: PageCursor<Int>): LiveData<ApiResponse<SearchResponseV2>> {
        // param must be a SearchFilterParams, or the cast throws ClassCastException. Null text
        // fields are sent as empty strings, while offset and pageSize go unchanged.
        return (param as SearchFilterParams).let {
            api.searchData(it.query ?: "", it.userTypes, it.country ?: "",
                    it.sortOrder ?: "", it.type ?: "", it.league ?: "", it.status ?: "",
                    it.offset, it.pageSize)
        }
    }
}
