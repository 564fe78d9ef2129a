/*
 * Sends a like or unlike for a comment through api.likeComment and exposes the outcome as a
 * NetworkBoundResource result.
 */
package com.velrotra.android.comments2

import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.request.LikeCommentBody

class CommentLikeRepository : CommentVoter {

    override fun voteComment(commentId: Int, liked: Boolean, api: ApiService, executor: AppExecutors) =
            object : NetworkBoundResource<Void, Boolean>(executor) {

                // The Void body has nothing to read, so any successful response maps to true.
                override fun processResponse(response: SuccessApiResponse<Void>) = true
                // The Boolean becomes the integer the request body takes: liked true sends 1,
                // false sends 0.
                override fun loadFromDb() = api.likeComment(commentId, LikeCommentBody(if (liked) 1 else 0))

            }.result
}
