/*
 * Calls api.unFollowPost for a post and exposes a Boolean result through NetworkBoundResource.
 */
package com.velrotra.android.comments2

import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.response.UnfollowPostResponse

class PostUnfollowRepository : PostIdActionContract {

    override fun execute(postId: Int, api: ApiService, executor: AppExecutors) =
        object : NetworkBoundResource<UnfollowPostResponse, Boolean>(executor) {

            override fun processResponse(response: SuccessApiResponse<UnfollowPostResponse>): Boolean {
                // Null success is read as 0, so the result is true only for exactly 1; any other
                // value gives false.
                return (response.body.success ?: 0) == 1
            }

            override fun loadFromDb() = api.unFollowPost(postId)

        }.result
}
