/*
 * Declares one call that takes a post id, an ApiService and AppExecutors and yields an Int count
 * as LiveData of a Resource.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData

import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

interface CommentCounter {
    fun fetchCommentCount(postId: Int, api: ApiService, executors: AppExecutors) : LiveData<Resource<Int>>
}
