/*
 * Declares one call that takes a comment id, an up-or-down flag, an ApiService and AppExecutors
 * and yields a Boolean result as LiveData of a Resource.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData

import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

interface CommentVoter {
    fun voteComment(commentId: Int, up: Boolean, api: ApiService, executors: AppExecutors) : LiveData<Resource<Boolean>>
}
