/*
 * Declares the same two methods as PickerRepository, and SportEventFilter implements this
 * interface rather than that one.
 */
package com.velrotra.android.logicmodel.eventfilter

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

interface PickerSource<T>{
    fun fetchPickerData(api: ApiService, executor: AppExecutors): LiveData<Resource<T>>
    fun getItems():T
}
