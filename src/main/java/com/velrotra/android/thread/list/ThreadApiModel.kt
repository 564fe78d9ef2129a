/*
 * Builds hashtag thread page requests for the paging data sources. setHashtag stores the tag, and
 * each later fetchThreads call creates a Call for that tag, state and page.
 */
package com.velrotra.android.thread.list

import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.response.ThreadResponse
import retrofit2.Call

class ThreadApiModel(
    private val api: ApiService,
    executor: AppExecutors,
    private val cache: ModelCache<CacheEntity>?
) : ThreadModel<ThreadResponse> {

    /**
     * Read on every fetch, so a new tag applies to the next page requested, not to Calls already
     * built.
     */
    private var hashtag: String = ""

    override fun fetchThreads(
        page: Int?,
        state: Int
    ): Call<ThreadResponse> =
            api.fetchHashtagThreads(hashtag, state, from = page)

    override fun setHashtag(hashtag: String) {
        this.hashtag = hashtag
    }

}
