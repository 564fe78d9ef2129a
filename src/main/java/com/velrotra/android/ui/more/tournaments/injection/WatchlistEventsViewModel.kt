/*
 * Hands the watchlist fragment its paging calls, each delegated to a WatchListRepositoryImpl built
 * from the context, passing the api, executor and cache on every load.
 */
package com.velrotra.android.ui.more.tournaments.injection

import android.content.Context
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.h.event.WatchListRepository
import com.velrotra.android.h.event.WatchListRepositoryImpl
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.main.event.mywatch.MyWatchItem
import androidx.lifecycle.LiveData
import com.velrotra.android.vo.Resource

class WatchlistEventsViewModel (
        private val api: ApiService,
        private val cache: ModelCache<CacheEntity>,
        private val executor: AppExecutors,
        private val context: Context
): BaseViewModel() {

    private val repository: WatchListRepository = WatchListRepositoryImpl(context)
    /**
     * Requests 15 items from offset 0 only while the repository reports more; otherwise it returns
     * null and the caller observes nothing.
     */
    fun loadFirstPage(): LiveData<Resource<List<MyWatchItem>>>? {
        return if(repository.hasMore()) {
            repository.loadPage(15, 0, api, executor, cache)
        } else {
            null
        }
    }

    fun getCachedEvents(): List<MyWatchItem>? = repository.getCachedItems(cache)
    /**
     * A null item list becomes an empty one, so the fragment's scroll check sees size 0 and never
     * requests a page.
     */
    fun getLoadedEvents(): List<MyWatchItem> = repository.getItems()?: ArrayList()
    fun loadNextPage(): LiveData<Resource<List<MyWatchItem>>>? = repository.loadInitial(api, executor, cache)
    fun refreshEvents(): LiveData<Resource<List<MyWatchItem>>>? = repository.refresh(api, executor, cache)


}
