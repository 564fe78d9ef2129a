/*
 * Supplies tournament details for an event id from a TournamentDetailsRepository built on the api
 * and cache, and holds the start date that the details screen stores.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.bracket.Repository
import com.velrotra.android.bracket.TournamentDetailsRepository
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.TournamentDetailsResponse

class TournamentDetailsViewModel(
    api: ApiService,
    cache: ModelCache<CacheEntity>
): BaseViewModel() {

    private val repository: Repository<TournamentDetailsResponse> = TournamentDetailsRepository(api, cache)

    /**
     * Returns the LiveData from a new repository.load call each time, so every load or refresh in
     * the activity makes its own request.
     */
    fun getDetails(eventId: Int): LiveData<Resource<TournamentDetailsResponse>> = repository.load(eventId)

    // Holds the start date of the loaded tournament; it is handed on to the bracket screen.
    internal var startDate:Int = 0
}
