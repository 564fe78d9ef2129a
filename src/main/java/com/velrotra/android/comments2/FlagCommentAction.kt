/*
 * Flags one comment of a post and turns the server's answer into a Boolean wrapped in a Resource.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.FlagCommentResponse

class FlagCommentAction {
    /**
     * Builds a fresh FlagCommentCall for the post and comment ids and returns its result.
     */
    fun flagComment(postId: Int, commentId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean>> {
        return FlagCommentCall(executor, api, postId, commentId).result
    }


    class FlagCommentCall(executor: AppExecutors, private val service: ApiService, private val postId: Int, private val commentId: Int) : NetworkBoundResource<FlagCommentResponse, Boolean>(executor) {
        override fun processResponse(response: SuccessApiResponse<FlagCommentResponse>): Boolean {
            // A success value of 1 is the only one that yields true; null or any other value
            // yields false.
            return response.body.success?.let { e -> 1 == e } ?: false
        }

        override fun loadFromDb(): LiveData<ApiResponse<FlagCommentResponse>>
             = service.flagComment(postId, commentId)
    }
}
