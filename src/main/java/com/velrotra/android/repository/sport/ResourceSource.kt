/*
 * Contract for a source that fetches a value as LiveData of Resource and exposes the latest value,
 * which may be null.
 */
package com.velrotra.android.repository.sport

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

interface ResourceSource<T> {
    val value: T?
    fun fetch(api: ApiService, executor: AppExecutors): LiveData<Resource<T>>
}
