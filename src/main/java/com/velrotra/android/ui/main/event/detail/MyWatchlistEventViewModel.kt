/*
 * Wraps a watchlist repository and an access policy for MyWatchlistEventFragment. It exposes
 * first-page, load-more and refresh calls as LiveData of Resource lists, plus direct reads of
 * cached items, loaded items and the total count. Login is judged in two ways: isLoggedIn asks the
 * access policy against the cache, while loadFirstPage asks the repository for a session.
 */
package com.velrotra.android.ui.main.event.detail

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.repository.access.AccessPolicy
import com.velrotra.android.repository.access.AccessPolicyImpl
import com.velrotra.android.h.event.WatchListRepository
import com.velrotra.android.h.event.WatchListRepositoryImpl
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.main.event.mywatch.MyWatchItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity

class MyWatchlistEventViewModel(
        private val context: Context,
        private val api: ApiService,
        private val executor: AppExecutors,
        private val cache: ModelCache<CacheEntity>
) : BaseViewModel() {

    /**
     * Created here from the context instead of being passed in, so each view model instance gets
     * its own repository.
     */
    private val dataSource: WatchListRepository = WatchListRepositoryImpl(context)
    private val accessPolicy: AccessPolicy = AccessPolicyImpl()

    fun loadFirstPage(): LiveData<Resource<List<MyWatchItem>>>? {
        val isLoggedIn = dataSource.hasSession()
        return if (isLoggedIn.not()) {
            null
        } else {
            // Without a session the fragment receives null and observes nothing.
            dataSource.loadPage(15, 0, api, executor, cache)
        }
    }

    fun getCachedEvents(): List<MyWatchItem>? = dataSource.getCachedItems(cache)

    fun getTotalCount(): Int = dataSource.getTotal()

    fun getEvents(): List<MyWatchItem> = dataSource.getItems()

    fun isLoggedIn(): Boolean = accessPolicy.isLoggedIn(cache)

    /**
     * True only when a cached UserEntity has type -1; with no cached user it is false.
     */
    fun isGuest(): Boolean = (cache[UserEntity::class] as? UserEntity)?.userType == -1

    /**
     * Load-more is served by the repository's loadInitial, and the fragment treats a null return
     * as nothing to load.
     */
    fun loadMoreEvents(): LiveData<Resource<List<MyWatchItem>>>? = dataSource.loadInitial(api, executor, cache)

    fun refreshEvents(): LiveData<Resource<List<MyWatchItem>>> = dataSource.refresh(api, executor, cache)
}
