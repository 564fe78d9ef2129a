package com.velrotra.android.comments2

import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.response.UnflagPostResponse

class PostUnflagRepository(private val menuModel: Toggleable) : CommentLiker {

    override fun likeComment(postId: Int, api: ApiService, executor: AppExecutors) =
            object : NetworkBoundResource<UnflagPostResponse, Boolean>(executor) {
                override fun processResponse(response: SuccessApiResponse<UnflagPostResponse>): Boolean {
                    // The menu is unchecked on every successful response, before and whatever the
                    // success value.
                    menuModel.isChecked = false
                    // A missing success counts as 0, so it gives false.
                    return (response.body.success ?: 0) == 1
                }
                override fun loadFromDb() = api.unFlagPost(postId)
            }.result
}
