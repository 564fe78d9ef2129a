/*
 * Flags a post and, when the server confirms it, marks the Toggleable passed in as checked. The
 * request is started through deleteComment, the CommentDeleter entry point. FlagPostCall keeps a
 * reference back to this action so it can reach that Toggleable.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.FlagPostResponse

class FlagPostAction(private val menuModel: Toggleable) : CommentDeleter {
    /**
     * Holds the action only to reach its menuModel from processResponse.
     */
    class FlagPostCall(executor: AppExecutors, private val service: ApiService, private val postId: Int, private val action: FlagPostAction) : NetworkBoundResource<FlagPostResponse, Boolean>(executor) {
        override fun processResponse(response: SuccessApiResponse<FlagPostResponse>): Boolean {
            val flagged = response.body.success?.let { 1 == it } ?: false
            // Runs while a success response is processed; the menu model is set only when the
            // server reports the post as flagged.
            if (flagged) action.menuModel.isChecked = true
            return flagged
        }

        override fun loadFromDb(): LiveData<ApiResponse<FlagPostResponse>>
             = service.flagPost(postId)
    }

    override fun deleteComment(postId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean>> {
        // All calls share one menuModel, so any successful flag leaves it checked.
        return FlagPostCall(executor, api, postId, this).result
    }
}
