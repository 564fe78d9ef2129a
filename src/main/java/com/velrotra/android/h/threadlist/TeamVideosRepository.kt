package com.velrotra.android.h.threadlist

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PageSource
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.paging.Item
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.response.VideosTeamProfileResponse

/**
 * Pages a member's videos with a string cursor. The cache is optional, and every cache read and
 * write is skipped when it is null.
 */
class TeamVideosRepository(
    creator: PageSource<VideosTeamProfileResponse, MutableList<Item>>,
    param: PageCursor<String>,
    override val cache: ModelCache<CacheEntity>? = null
) : PagedResource<String, VideosTeamProfileResponse>(creator, param) {

    override fun fetch(
        api: ApiService,
        param: PageCursor<String>
    ): LiveData<ApiResponse<VideosTeamProfileResponse>> {
        // this resource is always driven by a VideoQuery
        param as VideoQuery
        // next() is the cursor stored from the previous page and is null on the first request.
        return api.fetchVideoByMemID(
            param.memberId,
            param.next().orEmpty(),
            param.pageSize,
            param.category
        )
    }

    override val response: VideosTeamProfileResponse?
        get() {
            // Returns null when there is no cache or the stored entry is not a
            // VideosTeamProfileResponse.
            return cache?.get(VideosTeamProfileResponse::class) as? VideosTeamProfileResponse
        }

    override fun cacheResponse(data: VideosTeamProfileResponse) {
        cache?.put(data)
    }

}
