/*
 * Contract for a one-shot API load that reports its value as observable Resource updates.
 */
package com.velrotra.android.repository.user

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

interface ResourceLoader<T> {
    fun load(api: ApiService, executor: AppExecutors): LiveData<Resource<T>>
}
