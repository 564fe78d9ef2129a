/*
 * Sends the like request for one news item and exposes the returned like count as LiveData of
 * Resource, built on NetworkBoundResource.
 */
package com.velrotra.android.news.feed

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.comments.Expandable
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.LikeNewsResponse

class NewsLikeRepository(private val session: Expandable? = null) {
    fun loadLikeCount(newsId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<Int>> {
        return object : NetworkBoundResource<LikeNewsResponse, Int>(executor) {
            /**
             * The source LiveData here is the api.likeNews call itself, so each call to
             * loadLikeCount issues that request.
             */
            override fun loadFromDb(): LiveData<ApiResponse<LikeNewsResponse>> {
                return api.likeNews(newsId)
            }

            /**
             * Runs for a successful response. Besides reading the count, it toggles the optional
             * session's expanded state. The session is left alone when it is null.
             */
            override fun processResponse(response: SuccessApiResponse<LikeNewsResponse>): Int {
                // Flip the session's expanded flag
                if (session?.isExpanded() == true) {
                    session.setExpanded(false)
                } else if (session?.isExpanded() == false) {
                    session.setExpanded(true)
                }
                // A missing data object or likeCount gives 0.
                return response.body.data?.likeCount ?: 0
            }
        }.getResult()
    }
}
