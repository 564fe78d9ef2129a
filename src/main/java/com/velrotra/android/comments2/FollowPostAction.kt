/*
 * Follows a post and reports whether the server accepted it; the request is started through
 * reportComment, the method CommentReporter requires.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.FollowPostResponse

class FollowPostAction : CommentReporter {
    class FollowPostCall(executor: AppExecutors, private val service: ApiService, private val postId: Int) : NetworkBoundResource<FollowPostResponse, Boolean>(executor) {
        override fun processResponse(response: SuccessApiResponse<FollowPostResponse>): Boolean {
            // True only for a success value of 1; a missing or different value gives false.
            return response.body.success?.let { 1 == it } ?: false
        }

        override fun loadFromDb(): LiveData<ApiResponse<FollowPostResponse>>
             = service.followPost(postId)
    }

    override fun reportComment(postId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean>> {
        // Each call returns the result LiveData of a new FollowPostCall for the given post.
        return FollowPostCall(executor, api, postId).result
    }


}
