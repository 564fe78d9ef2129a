/*
 * Deletes one comment by wrapping the service call in a NetworkBoundResource and handing its
 * result straight back to the caller.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.DeleteCommentResponse

/**
 * deleteComment here sends a delete for one comment in a post; the LiveData carries true only when
 * the server reports success.
 */
class DeleteCommentAction : CommentLoader {
    class DeleteCommentCall(executor: AppExecutors, private val service: ApiService, private val postId: Int, private val commentId: Int) : NetworkBoundResource<DeleteCommentResponse, Boolean>(executor) {
        /**
         * True only when the response code matches one of the two codes below; any other code, or
         * none, gives false.
         */
        override fun processResponse(response: SuccessApiResponse<DeleteCommentResponse>): Boolean {
            return response.body.code?.let {
                "SC103" == it || "EP001" == it
            } ?: false
        }

        /**
         * The request goes to deleteCommentInPost with both ids, and processResponse sees only a
         * successful response.
         */
        override fun loadFromDb(): LiveData<ApiResponse<DeleteCommentResponse>>
             = service.deleteCommentInPost(postId, commentId)
    }

    override fun deleteComment(postId: Int, commentId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean>> {
        return DeleteCommentCall(executor, api, postId, commentId).result
    }
}
