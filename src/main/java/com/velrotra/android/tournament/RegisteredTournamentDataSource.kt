/*
 * Loads one page of registered tournaments for the paged list, passing the cursor's current key
 * and page size to the API; a null key is sent as 0.
 */
package com.velrotra.android.tournament

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PageSource
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.vo.response.RegisteredTournamentResponse

class RegisteredTournamentDataSource(creator: PageSource<RegisteredTournamentResponse, List<Item>>, param: PageCursor<Int>) : PagedResource<Int, RegisteredTournamentResponse>(creator, param) {
    /**
     * Unlike the fans source, any PageCursor works here, since no cast is made.
     */
    override fun fetch(
        api: ApiService,
        param: PageCursor<Int>
    ): LiveData<ApiResponse<RegisteredTournamentResponse>> =
        api.fetchTournamentRegistered(param.next() ?: 0, param.pageSize)
}
