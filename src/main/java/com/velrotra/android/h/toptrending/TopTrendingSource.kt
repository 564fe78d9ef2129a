package com.velrotra.android.h.toptrending

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.ui.more.toptrending.HashTagItem
import com.velrotra.android.ui.more.toptrending.TopTrendingPostItem
import com.velrotra.android.vo.Resource

/**
 * Contract for top trending feed sections (hashtags + posts).
 */
interface TopTrendingSource {
    /**
     * Returns the top trending hashtag list wrapped in [Resource].
     * [offset] and [limit] are not forwarded to the request.
     */
    fun getTopTrendingHashTags(
        api: ApiService,
        offset: Int = 0,
        limit: Int = 10,
    ): LiveData<Resource<List<HashTagItem>>>

    /**
     * Returns the top trending post list wrapped in [Resource].
     * [offset] and [limit] are not forwarded to the request.
     */
    fun getTopTrendingPosts(
        api: ApiService,
        offset: Int = 0,
        limit: Int = 10,
    ): LiveData<Resource<List<TopTrendingPostItem>>>

}
