/*
 * Declares one operation that posts comment text with optional mentions to a post, taking an
 * optional comment id, and returns the server's response as LiveData.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.MentionComment
import com.velrotra.android.vo.response.PostCommentResponseV3

interface PostCommentContract {
    fun postComment(postId: Int, commentId: Int?, content: String, mentions: List<MentionComment>?, api: ApiService, executor: AppExecutors): LiveData<Resource<PostCommentResponseV3>>
}
