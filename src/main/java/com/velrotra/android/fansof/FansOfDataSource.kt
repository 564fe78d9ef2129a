/*
 * Loads one page of fans for the paged list by calling the API with a cursor, an offset and a page
 * size taken from the paging cursor.
 */
package com.velrotra.android.fansof

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PageSource
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.paging.Item
import com.velrotra.android.vo.response.FansOfResponse

class FansOfDataSource(
    creator: PageSource<FansOfResponse, List<Item>>,
    paramFanof: PageCursor<Int>
) : PagedResource<Int, FansOfResponse>(creator, paramFanof) {
    override fun fetch(api: ApiService, param: PageCursor<Int>): LiveData<ApiResponse<FansOfResponse>> {
        // The cursor must be a PagingCursor or this cast throws; its cursor field stays -1 unless
        // a caller sets it.
        val cursor = (param as PagingCursor).cursor

        return api.fetchFansOf(cursor, param.next() ?: 0, param.pageSize)
    }
}
