/*
 * Supplies the registered tournament screen with two loads, both forwarded to one
 * RegisteredTournamentDataSource: loadTeams() calls its refresh and loadRegistered() calls
 * loadNext, which may give null. pageSize reads the same PagingState the data source was built
 * with.
 */
package com.velrotra.android.ui.tournamentregistered

import android.content.Context

import androidx.lifecycle.LiveData

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.data.date.DateFormatHelper
import com.velrotra.android.tournament.EventDescription
import com.velrotra.android.tournament.PagingState
import com.velrotra.android.tournament.RegisteredTournamentDataSource
import com.velrotra.android.tournament.RegisteredTournamentMapper
import com.velrotra.android.db.AppDb
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.RegisteredTournamentResponse

class RegisteredTournamentViewModel internal constructor(
    api: ApiService,
    context: Context,
    executor: AppExecutors,
    cache: ModelCache<CacheEntity>,
    db: AppDb
) : BaseViewModel(cache, db) {
    /**
     * Read on each access, so it follows whatever the shared PagingState holds at that moment.
     */
    val pageSize: Int
        get() = pageSizeProvider.pageSize
    private val cache: ModelCache<CacheEntity>
    private val mapper: PageSource<RegisteredTournamentResponse, List<Item>>
    private val executor: AppExecutors
    private val apiService: ApiService
    private val pageSizeProvider: PagingState
    private val repository: RegisteredTournamentDataSource

    init {
        apiService = api
        this.executor = executor
        val eventDescription = EventDescription(
            DateFormatHelper()
        )
        this.cache = cache
        mapper = RegisteredTournamentMapper(eventDescription)
        pageSizeProvider = PagingState()
        // The mapper and pageSizeProvider must exist before this line, since the data source is
        // built from them and keeps both.
        repository = RegisteredTournamentDataSource(mapper, pageSizeProvider)
    }

    /**
     * May return null, and the activity then starts no page load and leaves its loading flag
     * clear.
     */
    fun loadRegistered(): LiveData<Resource<List<Item>>>? {
        return repository.loadNext(apiService, executor)
    }

    fun loadTeams(): LiveData<Resource<List<Item>>> {
        return repository.refresh(apiService, executor)
    }
}
