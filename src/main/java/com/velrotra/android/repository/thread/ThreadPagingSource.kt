/*
 * Pages sport reviews for the thread list through the PagedResource base, which holds the
 * PageSource mapper and the cursor. fetch passes the school, sport, gender, keyword, page size,
 * offset and next cursor from ThreadQueryParams to fetchSportReviewsV1. A null keyword or cursor
 * is sent as an empty string.
 */
package com.velrotra.android.repository.thread

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PageSource
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.ui.schoolsportdetail.repository.procon.ProConItem
import com.velrotra.android.vo.response.ThreadResponse

class ThreadPagingSource(creator : PageSource<ThreadResponse, List<Item>>, param: PageCursor<String>) : PagedResource<String, ThreadResponse>(creator, param) {
    override fun fetch(api: ApiService, param : PageCursor<String>): LiveData<ApiResponse<ThreadResponse>> {
        // The cast requires the cursor to be a ThreadQueryParams; any other PageCursor makes it
        // throw.
        return (param as ThreadQueryParams).let {
            api.fetchSportReviewsV1(it.schoolId, it.sportId, it.gender, it.keyword.orEmpty(), param.pageSize, it.offset, param.next().orEmpty())
        }
    }

    /**
     * Gives the first loaded item only when it is a ProConItem; otherwise, and for an empty list,
     * gives null.
     */
    fun findSchoolSportDetail() = items.let { ar ->
        if(ar.isNotEmpty())  ar.firstOrNull() as? ProConItem else null
    }
}
