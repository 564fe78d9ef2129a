/*
 * Backs the tournaments screen. getWatchList delegates to a WatchListRepository built from the api
 * service, and refresh only records an analytics event.
 */
package com.velrotra.android.ui.more.tournaments

import androidx.lifecycle.LiveData
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.watchlist.WatchListRepository
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.WatchListEventResponse

class TournamentViewModel(
    private val api: ApiService,
    private val cache: ModelCache<CacheEntity>,
    private val analytics: AnalyticsTracker2
) : BaseViewModel() {

    /**
     * The repository is built here from api, once for each view model instance.
     */
    private val watchListRepository: WatchListRepository = WatchListRepository(api)

    fun refresh() {
        analytics.trackTournamentsOpen()
    }

    fun getWatchList(): LiveData<Resource<WatchListEventResponse>> = watchListRepository.fetchWatchList()
}
