/*
 * Loads a page of comments from the API and merges it into a CommentListBuilder, then returns the
 * builder's visible items as LiveData. The repository holds one PagingSettings and one builder for
 * its whole lifetime. refreshComments first moves the offset to the number of comments the builder
 * already holds, then runs fetchComments. Each refresh therefore asks for the comments after those
 * already loaded.
 */
package com.velrotra.android.comments

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.viewnews.adapter.CommentItem
import com.velrotra.android.ui.viewnews.adapter.NewsAdapter.ViewNewsItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.CommentNewsResponse

class CommentNewsRepository(
    paramCmt: PagingSettings,
    combine: CommentListBuilder
) {
    /**
     * setOffset changes this object in place, so the offset carries over from one call to the
     * next.
     */
    private val params = paramCmt
    private val builder = combine

   /**
    * Builds a NetworkBoundResource on the given executor. loadFromDb issues the comment request,
    * and processResponse folds each successful body into the shared builder.
    */
   fun fetchComments(
        settings: PagingSettings,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<ViewNewsItem>>> =
            object: NetworkBoundResource<CommentNewsResponse, List<ViewNewsItem>>(executor){
                // The request always uses the repository's own paging settings.
                override fun loadFromDb(): LiveData<ApiResponse<CommentNewsResponse>> =
                    api.fetchCommentInNews(
                        params.count, params.limit,
                        params.offset,params.cursor ?: "", params.order
                    )
                override fun processResponse(response: SuccessApiResponse<CommentNewsResponse>): List<ViewNewsItem> {
                    // The total is stored before the page is added, and a missing total is
                    // recorded as 0.
                    builder.setTotalCount(response.body.total ?: 0)
                    // Missing comment fields become "" or 0, and createdBy is passed as is; the
                    // result is the builder's visible items after this page is added. A reply
                    // without data adds nothing.
                    return builder.addComments(
                        response.body.data?.map { it ->
                            CommentItem(
                                avatar = it.avatarURL ?: "",
                                username = it.author ?: "",
                                date = it.createdAt ?: "",
                                contentComment = it.content ?: "",
                                commentId = it.ID ?: 0,
                                parentId = it.createdBy
                            )
                        } as ArrayList<CommentItem>?
                    ).visibleItems
                }
            }.asLiveData()

    fun refreshComments(
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<ViewNewsItem>>> {
        // Example: with 20 comments in the builder, the offset becomes 20, so the next request
        // starts after them. This must run before fetchComments, because loadFromDb reads params.
        params.setOffset(builder.commentCount)
        return fetchComments(params, api, executor)
    }

}
