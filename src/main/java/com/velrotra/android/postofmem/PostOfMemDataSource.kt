/*
 * Fetches one page of a user's posts through ApiService and hands the response to the converter
 * given as creator, by way of the PagedResource base. The page key supplies the user id, the
 * last-key cursor and the page size.
 */
package com.velrotra.android.postofmem

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.PostOfMemResponse

class PostOfMemDataSource(private val param: PageCursor<String>, private val creator: PageSource<PostOfMemResponse, List<Item>>) : PagedResource<String, PostOfMemResponse>(creator, param) {

    /**
     * The cast throws ClassCastException for any cursor that is not a PostOfMemPageKey. The
     * parameter shadows the constructor property, so the cursor passed in by the caller is the one
     * used.
     */
    override fun fetch(api: ApiService, param: PageCursor<String>): LiveData<ApiResponse<PostOfMemResponse>> {
        param as PostOfMemPageKey

        // On the first page after reset, next() is null, so no last key is sent.
        return api.fetchPostOfUser(userID = param.pageIndex, lastKeyValue = param.next(), limit = param.pageSize)
    }
}
