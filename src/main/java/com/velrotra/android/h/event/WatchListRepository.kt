/*
 * Declares a paged watch list of MyWatchItem rows loaded as LiveData of Resource, with the API,
 * executors and model cache passed on each call. Besides the loaders it reports the total, cached
 * rows, current rows, paging state and session state.
 */
package com.velrotra.android.h.event

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.main.event.mywatch.MyWatchItem
import com.velrotra.android.vo.Resource

interface WatchListRepository {

    fun loadInitial(
        api: ApiService,
        executor: AppExecutors,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<List<MyWatchItem>>>?

    fun refresh(
        api: ApiService,
        executor: AppExecutors,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<List<MyWatchItem>>>

    /**
     * Takes an explicit, nullable page size and offset rather than stepping through pages.
     */
    fun loadPage(
        pageSize: Int?,
        offset: Int?,
        api: ApiService,
        executor: AppExecutors,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<List<MyWatchItem>>>

    fun getTotal(): Int

    /**
     * Nullable, so a caller must allow for getting no cached rows.
     */
    fun getCachedItems(cache: ModelCache<CacheEntity>): List<MyWatchItem>?

    fun getItems(): List<MyWatchItem>
    fun hasMore(): Boolean

    /**
     * False when no one is signed in on this device, so no watch list can be asked for.
     */
    fun hasSession(): Boolean
}
