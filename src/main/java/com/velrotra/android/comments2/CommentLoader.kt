/*
 * Declares one call that takes a post id, a comment id, an ApiService and AppExecutors and yields
 * a Boolean result as LiveData of a Resource.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData

import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

interface CommentLoader {
    fun deleteComment(postId: Int, commentId: Int, api: ApiService, executors: AppExecutors) : LiveData<Resource<Boolean>>
}
