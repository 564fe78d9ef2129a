/*
 * Contract for a search source: set the query text and date range, or reset them, then load a
 * LiveData of resource-wrapped results.
 */
package com.velrotra.android.search2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

interface SearchRepository<T> {
    fun setSearchParams(searchStr: String, sinceDate: String, tillDate: String)
    fun reset()
    fun loadSearchEvents(api: ApiService, executors: AppExecutors): LiveData<Resource<List<T>>>
}
