/*
 * Declares two calls that yield lists of ViewPostItem as LiveData of a Resource. One takes a
 * CommentCursor that may be null, and the other takes no cursor; both need an ApiService and
 * AppExecutors.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData

import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.viewpost.list.item.ViewPostItem
import com.velrotra.android.vo.Resource

interface CommentRepository {
    fun fetchComments(cursor: CommentCursor?, api: ApiService, executors: AppExecutors) : LiveData<Resource<List<ViewPostItem>>>
    fun fetchInitialComments(api: ApiService, executors: AppExecutors) : LiveData<Resource<List<ViewPostItem>>>
}
