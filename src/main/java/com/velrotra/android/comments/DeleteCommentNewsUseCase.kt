/*
 * Sends a delete request for one comment on a news item and reports the outcome as a Boolean
 * Resource through LiveData. No CommentListBuilder is touched here, so any list already shown
 * keeps the comment until it is reloaded or updated elsewhere.
 */
package com.velrotra.android.comments

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.DeleteCommentNewsResponse

class DeleteCommentNewsUseCase {
    fun deleteCommentNews(
        newsId: Int,
        commentId: Int,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<Boolean>> =
        object: NetworkBoundResource<DeleteCommentNewsResponse, Boolean>(executor) {
            override fun loadFromDb(): LiveData<ApiResponse<DeleteCommentNewsResponse>> =
                api.deleteCommentInNews(newsId, commentId)

            // Succeeds only when the server answers with code "SC103".
            override fun processResponse(response: SuccessApiResponse<DeleteCommentNewsResponse>): Boolean {
                // A null code gives false, and so does any code other than the one checked.
                return response.body.code?.let { it == "SC103" } ?: false
            }
        }.asLiveData()
}
