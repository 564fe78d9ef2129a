/*
 * Calls api.unFlagPost for a post and returns whether the server reported success, updating the
 * shared menuModel on the way.
 */
package com.velrotra.android.comments2

import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.response.UnflagPostResponse

/**
 * menuModel is supplied from outside, so the unchecked state written here is seen by every other
 * holder of that object.
 */
class PostUnflagRepository(private val menuModel: Toggleable) : CommentLiker {

    override fun likeComment(postId: Int, api: ApiService, executor: AppExecutors) =
            object : NetworkBoundResource<UnflagPostResponse, Boolean>(executor) {
                override fun processResponse(response: SuccessApiResponse<UnflagPostResponse>): Boolean {
                    // Missing success counts as 0, and only exactly 1 is read as unflagged.
                    val unflagged = (response.body.success ?: 0) == 1
                    // The menu is unchecked only when the server reports the post as unflagged.
                    if (unflagged) menuModel.isChecked = false
                    return unflagged
                }
                override fun loadFromDb() = api.unFlagPost(postId)
            }.result
}
