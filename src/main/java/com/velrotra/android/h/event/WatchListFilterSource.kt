/*
 * Declares a paged, filterable source of EventItem rows in which every loader returns a LiveData
 * of a Resource wrapping the list. Callers hand over the API service, executors and model cache on
 * each call, not at construction.
 */
package com.velrotra.android.h.event

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.main.event.upcoming.list.EventItem
import com.velrotra.android.vo.Resource

interface WatchListFilterSource {

    /**
     * Unlike the other loaders this may return null, so callers must handle getting no LiveData at
     * all.
     */
    fun loadInitial(
        api: ApiService,
        executor: AppExecutors,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<List<EventItem>>>?

    fun refresh(
        api: ApiService,
        executor: AppExecutors,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<List<EventItem>>>

    fun loadFiltered(
        teamName: String?,
        tag1: String?,
        tag2: String?,
        tag3: String?,
        date: String?,
        pageSize: Int?,
        offset: Int?,
        api: ApiService,
        executor: AppExecutors,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<List<EventItem>>>

    /**
     * Takes exactly the same parameters as loadFiltered; the interface itself does not tell the
     * two apart.
     */
    fun loadFilteredPaged(
        teamName: String?,
        tag1: String?,
        tag2: String?,
        tag3: String?,
        date: String?,
        pageSize: Int?,
        offset: Int?,
        api: ApiService,
        executor: AppExecutors,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<List<EventItem>>>

    /**
     * The rows held so far, read together with hasMore to decide whether to ask for another page.
     */
    val items: List<EventItem>
    fun hasMore(): Boolean
}
