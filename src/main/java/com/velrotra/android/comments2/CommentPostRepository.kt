/*
 * Posts a new comment or reply on a post through the V3 endpoint and returns the server's response
 * body, wrapped in LiveData of Resource. The NetworkBoundResource subclass gets the request from
 * loadFromDb and the mapping from processResponse, and only its result is handed back to the
 * caller.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.MentionComment
import com.velrotra.android.vo.request.PostCommentBodyV3
import com.velrotra.android.vo.response.PostCommentResponseV3

class CommentPostRepository : PostCommentContract {

    /**
     * A null parentCommentId or a null mentionedUsers list is placed as is into PostCommentBodyV3.
     */
    override fun postComment(postId: Int,
                             parentCommentId: Int?,
                             content: String,
                             mentionedUsers: List<MentionComment>?,
                             api: ApiService,
                             executor: AppExecutors): LiveData<Resource<PostCommentResponseV3>> {

        return object : NetworkBoundResource<PostCommentResponseV3, PostCommentResponseV3>(executor) {
            /**
             * Input and output types are the same, so the success body passes through with no
             * mapping.
             */
            override fun processResponse(response: SuccessApiResponse<PostCommentResponseV3>) = response.body

            override fun loadFromDb() = api.postCommentInPostV3(postId,
                    PostCommentBodyV3(content, parentCommentId, mentionedUsers))

        }.result
    }
}
