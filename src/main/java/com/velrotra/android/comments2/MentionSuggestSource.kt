/*
 * Fetches one page of mention suggestions by reading the query, types, page number and page size
 * from the cursor and passing them to api.fetchSuggestMentionUser.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PageSource
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.vo.response.SuggestMentionResponse

class MentionSuggestSource(creator: PageSource<SuggestMentionResponse, List<Item>>, paramNews: PageCursor<Int>) :
        PagedResource<Int, SuggestMentionResponse>(creator, paramNews) {

    override fun fetch(api: ApiService, param: PageCursor<Int>): LiveData<ApiResponse<SuggestMentionResponse>> {
        // The cast throws ClassCastException for any other PageCursor, so this source works only
        // with MentionSearchParams.
        val paramNews = param as MentionSearchParams
        val searchStr = paramNews.getSearchStr()
        // A null page key falls back to 0; MentionSearchParams itself never returns null from
        // next().
        val pageNum = param.next() ?: 0
        val types = paramNews.getTypes()
        return api.fetchSuggestMentionUser(searchStr, pageNum, param.pageSize, types)
    }

}
