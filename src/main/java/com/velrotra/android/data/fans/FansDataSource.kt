/*
 * Fetches one page of fans for the paging layer, taking the fan id, offset and page size from the
 * cursor.
 */
package com.velrotra.android.data.fans

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.FansResponse

class FansDataSource(
    creator: PageSource<FansResponse, List<Item>>,
    paramNews: PageCursor<Int>
) : PagedResource<Int, FansResponse>(creator, paramNews) {
    override fun fetch(api: ApiService, param: PageCursor<Int>): LiveData<ApiResponse<FansResponse>> {
        // The cast throws ClassCastException unless the cursor is a FansPageParams. next() only
        // reads the offset; the offset moves only in setNextKey.
        val fansParams = param as FansPageParams

        return api.fetchFans(fansParams.fanId, fansParams.next(), param.pageSize)
    }
}
