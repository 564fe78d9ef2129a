/*
 * Contract for a search that publishes result lists as LiveData. setItems supplies local data,
 * search submits text, and scheduleSearch sets up the debounced processing on the given executors.
 * SearchDataSource describes a provider of local items or fetched pages.
 */
package com.velrotra.android.search

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

interface SearchSource<T> {

    fun getResults(): LiveData<List<T>>
    fun scheduleSearch(time: Long, executor: AppExecutors)
    fun search(textSearch: String)
    fun setItems(items: List<T>)
    interface SearchDataSource<T> {
        fun getItems(): List<T>?
        fun fetchPage(service: ApiService, appExecutors: AppExecutors, textSearch: String?): LiveData<Resource<List<T>>>
    }
}
