package com.velrotra.android.thread.mapper

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.ThreadMeta
import com.velrotra.android.vo.response.ThreadV3Response

class ThreadFeedDataSource(
        creator: PageSource<ThreadV3Response, List<Item>>,
        param: PageCursor<ThreadMeta>,
        private val following: Boolean
) : PagedResource<ThreadMeta, ThreadV3Response>(creator, param) {
    override fun fetch(api: ApiService, param: PageCursor<ThreadMeta>): LiveData<ApiResponse<ThreadV3Response>> {
        // The cursor passed in must be a ThreadPagingParam; any other PageCursor makes this cast
        // throw ClassCastException.
        val pagingParam = param as ThreadPagingParam
        // The following flag, fixed at construction, only picks the endpoint; both calls send the
        // same search-after key, page, page size and search time (empty before the first page).
        val liveData = if (following)
            api.fetchFollowingThreadV3(param.next()?.searchAfter.orEmpty(), pagingParam.page, pagingParam.pageSize, pagingParam.next()?.searchTime.orEmpty())
        else
            api.fetchThreadV3(param.next()?.searchAfter.orEmpty(), pagingParam.page, pagingParam.pageSize, pagingParam.next()?.searchTime.orEmpty())
        return liveData
    }
}
