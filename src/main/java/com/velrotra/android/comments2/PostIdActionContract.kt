/*
 * Declares one operation that acts on a post id and returns a Boolean result as LiveData.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

interface PostIdActionContract {
    fun execute(postId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean>>
}
