/*
 * Wraps the unflag-comment API call in a NetworkBoundResource whose result is a Boolean built from
 * the response's success field.
 */
package com.velrotra.android.comments2

import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.response.FlagCommentResponse

class CommentFlagRepository {

    fun unflagComment(commentId: Int, flagId: Int, api: ApiService, executor: AppExecutors) =
            object : NetworkBoundResource<FlagCommentResponse, Boolean>(executor) {

                // A missing success field counts as 0, so the result is true only when the server
                // sends exactly 1; 0, 2 or null all give false.
                override fun processResponse(response: SuccessApiResponse<FlagCommentResponse>): Boolean {
                    return (response.body.success ?: 0) == 1   // Be careful, this not the logical flag status from server
                }

                // loadFromDb supplies the request here, passing commentId and flagId straight to
                // api.unFlagComment.
                override fun loadFromDb() = api.unFlagComment(commentId, flagId)
            }.result
}
