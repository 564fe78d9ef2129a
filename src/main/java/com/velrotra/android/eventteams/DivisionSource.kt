/*
 * Contract for loading divisions as dropdown items, wrapped in a Resource and delivered through
 * LiveData using the given API service and executors.
 */
package com.velrotra.android.eventteams

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.vo.Resource

interface DivisionSource {
    fun fetchDivisions(api: ApiService, executor: AppExecutors): LiveData<Resource<List<Item>>>
}
