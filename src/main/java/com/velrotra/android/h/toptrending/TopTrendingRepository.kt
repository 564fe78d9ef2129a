package com.velrotra.android.h.toptrending

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.ui.more.toptrending.HashTagItem
import com.velrotra.android.ui.more.toptrending.TopTrendingPostData
import com.velrotra.android.ui.more.toptrending.TopTrendingPostItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.TopTrendingHashTagsResponse
import com.velrotra.android.vo.response.TopTrendingPostsResponse
import com.velrotra.android.vo.response.isLike

/**
 * Default [TopTrendingSource] implementation.
 *
 * Hashtags: maps [TopTrendingHashTagsResponse] to `List<HashTagItem>` where each
 * item wraps one hashtag string.
 *
 * Posts: maps [TopTrendingPostsResponse] to `List<TopTrendingPostItem>` where
 * each item wraps the post's like state, `college`, `post` and comments count.
 */
class TopTrendingRepository : TopTrendingSource {

    /**
     * offset and limit exist only to satisfy the interface. The service call takes no paging
     * arguments, so every call asks for the same set.
     */
    override fun getTopTrendingHashTags(
        api: ApiService,
        @Suppress("UNUSED_PARAMETER") offset: Int,
        @Suppress("UNUSED_PARAMETER") limit: Int,
    ): LiveData<Resource<List<HashTagItem>>> =
        TopTrendingHashTagsFetch(service = api).asLiveData()

    override fun getTopTrendingPosts(
        api: ApiService,
        @Suppress("UNUSED_PARAMETER") offset: Int,
        @Suppress("UNUSED_PARAMETER") limit: Int,
    ): LiveData<Resource<List<TopTrendingPostItem>>> =
        TopTrendingPostsFetch(service = api).asLiveData()

    /**
     * Converts the hashtags response into `List<HashTagItem>` (each item wrapping
     * one hashtag string).
     */
    private class TopTrendingHashTagsFetch(
        private val service: ApiService,
    ) : NetworkBoundResource<TopTrendingHashTagsResponse, List<HashTagItem>>() {
        // Unlike the other fetches in this package, no executor is passed to the base class here.
        override fun loadFromDb(): LiveData<ApiResponse<TopTrendingHashTagsResponse>> =
            service.getTopTrendingHashTags()

        // There is one HashTagItem per hashtag string, in response order. An empty data list gives
        // an empty result.
        override fun processResponse(response: SuccessApiResponse<TopTrendingHashTagsResponse>): List<HashTagItem> =
            response.body.data.map { HashTagItem(it) }
    }

    /**
     * Converts the posts response into `List<TopTrendingPostItem>` (each item wrapping
     * a [TopTrendingPostData] built from `post.isLike()`, the post's college,
     * the post itself and its comments count).
     */
    private class TopTrendingPostsFetch(
        private val service: ApiService,
    ) : NetworkBoundResource<TopTrendingPostsResponse, List<TopTrendingPostItem>>() {
        override fun loadFromDb(): LiveData<ApiResponse<TopTrendingPostsResponse>> =
            service.getTopTrendingPosts()

        /**
         * There is one item per post, in response order. Like state comes from the isLike()
         * extension, not from a stored field.
         */
        override fun processResponse(response: SuccessApiResponse<TopTrendingPostsResponse>): List<TopTrendingPostItem> =
            response.body.data.map { post ->
                TopTrendingPostItem(
                    TopTrendingPostData(
                        isLike = post.isLike(),
                        title = post.college,
                        description = post.post,
                        commentCount = post.commentsCount,
                    )
                )
            }
    }
}
