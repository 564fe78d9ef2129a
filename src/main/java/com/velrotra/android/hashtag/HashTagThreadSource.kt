/*
 * Supplies the network call for hashtag thread pages, while PagedResource drives paging through
 * the creator and param passed to the constructor.
 */
package com.velrotra.android.hashtag

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PageSource
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.vo.response.HashTagResponse

class HashTagThreadSource(creator: PageSource<HashTagResponse, List<Item>>, param: PageCursor<String>)
    : PagedResource<String, HashTagResponse>(creator, param) {
    override fun fetch(api: ApiService, param: PageCursor<String>): LiveData<ApiResponse<HashTagResponse>> {
        // The param must be a HashTagSearchParam, or this cast throws ClassCastException. A
        // missing hashtag is sent as an empty string, together with the page size and current
        // cursor.
        val hashTagSearchParam = param as HashTagSearchParam
        return api.fetchThreadByHashTag(hashTagSearchParam.getHashTag() ?: "",
            hashTagSearchParam.pageSize,
            hashTagSearchParam.next(),
            null)
    }
}
