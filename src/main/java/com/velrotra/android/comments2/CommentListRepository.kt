/*
 * Loads a page of comments for a post and turns it into view items. A CommentListCall runs the
 * request through NetworkBoundResource. Its loadFromDb saves the cursor into the repository's
 * state and sends that cursor's offset, type and cursor id. Its processResponse flattens the reply
 * so that each comment's replies come just before it. The shared CommentListManager is given the
 * total count, offset and new items, and it supplies the list that is returned.
 * fetchInitialComments advances the saved cursor before reusing it, so it relies on an earlier
 * request having stored one.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.viewpost.list.item.ContentItem
import com.velrotra.android.ui.viewpost.list.item.SubCommentItem
import com.velrotra.android.ui.viewpost.list.item.ViewPostItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.CommentPostResponse
import com.velrotra.android.widget.autocomplete.suggest.MentionRange

class CommentListRepository(private val combiner: CommentListManager) : CommentRepository {
    /**
     * Written only by loadFromDb, which may also store null.
     */
    private var state: CommentCursor? = null

    class CommentListCall(executor: AppExecutors, private val repository: CommentListRepository, private val cursor: CommentCursor?, private val service: ApiService) : NetworkBoundResource<CommentPostResponse, List<ViewPostItem>>(executor) {
        override fun processResponse(response: SuccessApiResponse<CommentPostResponse>): List<ViewPostItem> {
            val combiner = repository.combiner
            // A total that is missing or not a whole number, such as "12a", becomes 0, while "12"
            // becomes 12.
            combiner.setTotalCount(response.body.total?.toIntOrNull()
                ?: 0)
            combiner.setOffset(response.body.totalComments ?: 0)
            val items = ArrayList<ViewPostItem>()

            // With null or empty data nothing is added, but the empty list still goes to
            // appendItems below.
            response.body.data?.let {
                if (it.isNotEmpty()) {
                    for (comment in it.filterNotNull()) {
                        // top-level comment; its replies are added ahead of it
                        val ci = ContentItem(
                                comment.avatarURL ?: "",
                                comment.author ?: "",
                                comment.createdAt ?: "",
                                comment.post ?: "",
                                comment.iD ?: -1,
                                comment.createdBy,
                                comment.isFlagged != 0,
                                comment.profileIsClickable == true,
                                comment.liked == 1,
                                comment.likesCount ?: 0,
                                comment.mentions?.map { MentionRange(it.offset ?: 0, (it.offset ?: 0) + (it.length ?: 0), it.entity?.id) } as ArrayList<MentionRange>?
                        )

                        // Each reply receives ci.postId, so ci has to be built before its
                        // replies even though it is added after them.
                        comment.replies?.let {
                            if (it.isNotEmpty()) {
                                // Null replies are skipped, as are null comments above. In each
                                // mention, a missing offset or length counts as 0, so offset 4 and
                                // length 6 give a range from 4 to 10.
                                for (cr in it.filterNotNull()) {
                                    items.add(SubCommentItem(
                                            cr.avatarURL ?: "",
                                            cr.author ?: "",
                                            cr.createdAt ?: "",
                                            cr.post ?: "",
                                            cr.ID ?: -1,
                                            cr.createdBy,
                                            cr.isFlagged != 0,
                                            ci.postId,
                                            cr.profileIsClickable == true,
                                            cr.liked == 1,
                                            cr.likesCount ?: 0,
                                            cr.mentions?.map { MentionRange(it.offset ?: 0, (it.offset ?: 0) + (it.length ?: 0), it.entity?.id) } as ArrayList<MentionRange>?
                                    ))
                                }
                            }
                        }

                        // For a comment A with replies r1 and r2, the items come out as r1, r2, A.
                        items.add(ci)
                    }
                }
            }

            // The result is whatever the combiner's getItems returns after this page is appended,
            // not the local items list alone.
            return combiner.appendItems(items).getItems()
        }

        override fun loadFromDb(): LiveData<ApiResponse<CommentPostResponse>>
             {
                // Storing the cursor here lets a later fetchInitialComments advance the same
                // object.
                repository.state = cursor
                // With no cursor, the request carries offset -1 and a null type and cursor id.
                val currentOffset = repository.state?.offset ?: -1
                val currentType = repository.state?.type;
                val currentCursorId = repository.state?.cursorId;
                return service.fetchCommentPost(currentOffset, currentType, currentCursorId)
            }

    }

    override fun fetchComments(cursor: CommentCursor?, api: ApiService, executor: AppExecutors): LiveData<Resource<List<ViewPostItem>>> {
        return CommentListCall(executor, this, cursor, api).result
    }

    override fun fetchInitialComments(api: ApiService, executor: AppExecutors): LiveData<Resource<List<ViewPostItem>>> {
        // If a cursor is saved, advance sets its cursorId to the current comment count. Its type
        // becomes TYPE_ASC (7) the first time and TYPE_DESC (10) after that. With no cursor saved,
        // null is passed on.
        state?.advance(combiner.getCommentCount())
        return fetchComments(state, api, executor)
    }
}
