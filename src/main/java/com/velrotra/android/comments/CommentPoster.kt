/*
 * Posts a new comment on a news item. When the server sends back the created comment, it is
 * appended to the CommentListBuilder. The returned LiveData carries only whether a comment came
 * back, not the updated list.
 */
package com.velrotra.android.comments

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.viewnews.adapter.CommentItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.PostCommentNewsResponse

class CommentPoster(
    combine: CommentListBuilder
) {
    private val builder = combine

    fun postComment(
        newsId: Int,
        content: String,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<Boolean>> =
        object: NetworkBoundResource<PostCommentNewsResponse, Boolean>(executor) {
            override fun loadFromDb(): LiveData<ApiResponse<PostCommentNewsResponse>> =
                api.postCommentInNews(newsId, content)

            override fun processResponse(response: SuccessApiResponse<PostCommentNewsResponse>): Boolean {
                // Missing fields fall back to "" or 0, as in the comment list. A reply without
                // data yields null.
                val newComment = response.body.data?.let {
                    CommentItem(
                        avatar = it.avatarURL ?: "",
                        username = it.author ?: "",
                        date = it.createdAt ?: "",
                        contentComment = it.comment ?: "",
                        commentId = it.commentID ?: 0,
                        parentId = it.createdBy
                    )
                }
                newComment?.let {
                    builder.addComment(it).visibleItems
                }
                // The result is true only when the body held comment data. Otherwise the builder
                // is left unchanged.
                return newComment != null
            }

        }.asLiveData()

}
