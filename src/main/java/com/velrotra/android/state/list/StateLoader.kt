/*
 * Contract for loading the state list as paging Items wrapped in an observable Resource, with the
 * service and executors supplied on each call.
 */
package com.velrotra.android.state.list

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.vo.Resource

interface StateLoader {
    fun fetchStates(apiService: ApiService, executors: AppExecutors)
            : LiveData<Resource<List<Item>>>
}
