/*
 * Loads pages of followed posts through the API, using the shared PageCursor for the page size and
 * cursor. It leaves mapping each response to the PageSource given to PagedResource.
 */
package com.velrotra.android.postfollow

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.PostIFollowResponse

class PostFollowSource(
    creator: PageSource<PostIFollowResponse, List<Item>>,
    param: PageCursor<String>
) : PagedResource<String, PostIFollowResponse>(creator, param) {
    override fun fetch(
        api: ApiService,
        param: PageCursor<String>
    ): LiveData<ApiResponse<PostIFollowResponse>> {
        // The cursor from next() is null on the first request and after a reset.
        return api.fetchPostIFollow(null, param.pageSize, param.next())
    }
}
