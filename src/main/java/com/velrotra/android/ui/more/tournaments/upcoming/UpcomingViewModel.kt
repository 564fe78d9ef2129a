/*
 * Gives the upcoming-tournaments screen its event queries by handing everything to an
 * EventsRepository built from the injected ApiService. The five setters push filter values (dates,
 * keyword, sport id, state id) into that repository. The three LiveData properties return what the
 * repository's fetch methods produce, so the repository is the only shared state between setters
 * and fetches.
 */
package com.velrotra.android.ui.more.tournaments.upcoming

import android.content.Context

import androidx.lifecycle.LiveData

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.event.EventsRepository
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.EventResponse
import com.velrotra.android.vo.response.EventsSportsResponse
import com.velrotra.android.vo.response.StateEventResponse

class UpcomingViewModel(
        private val api: ApiService,
        private val cache: ModelCache<CacheEntity>,
        executor: AppExecutors,
        context: Context) : BaseViewModel() {

    private val repository: EventsRepository = EventsRepository(api)
    /**
     * This is a custom getter with no backing field, so every read calls fetchEvents again rather
     * than returning one stored LiveData. A screen that reads it twice gets whatever each separate
     * call returns.
     */
    val events: LiveData<Resource<EventResponse>>
        get() = repository.fetchEvents()

    val sportsEvents: LiveData<Resource<EventsSportsResponse>>
        get() = repository.fetchEventsSports()

    /**
     * Backed by fetchStateEvent2, not by a method named for state events alone.
     */
    val stateEvents: LiveData<Resource<StateEventResponse>>
        get() = repository.fetchStateEvent2()

    fun setStartDate(startDate: String) {
        repository.setStartDate(startDate)
    }

    fun setEndDate(endDate: String) {
        repository.setEndDate(endDate)
    }

    fun setKeyword(keyword: String) {
        repository.setKeyword(keyword)
    }

    fun setSportId(sportId: String) {
        repository.setSportId(sportId)
    }

    fun setStateId(stateId: String) {
        repository.setStateId(stateId)
    }
}
