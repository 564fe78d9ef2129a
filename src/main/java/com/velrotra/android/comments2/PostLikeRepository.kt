/*
 * Calls api.likePost for a post and returns the like count from the response, keeping the latest
 * value in likeCount.
 */
package com.velrotra.android.comments2

import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.response.LikePostResponse

class PostLikeRepository : CommentCounter {

    private var likeCount = 0

    override fun fetchCommentCount(postId: Int, api: ApiService, executor: AppExecutors) =
            object : NetworkBoundResource<LikePostResponse, Int>(executor) {
                override fun processResponse(response: SuccessApiResponse<LikePostResponse>): Int? {
                    // Missing data or likeCount yields 0; the field keeps the value between calls
                    // on the same instance.
                    likeCount = response.body.data?.likeCount ?: 0

                    return likeCount
                }
                override fun loadFromDb() = api.likePost(postId)
            }.result
}
