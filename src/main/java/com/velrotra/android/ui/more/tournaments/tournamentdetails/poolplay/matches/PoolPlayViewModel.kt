/*
 * Holds state for PoolPlayFragment. position keeps the index of the last tapped match so the
 * fragment can update that row when the detail screen returns. Two repositories are built from the
 * injected api and cache.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matches

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.bracket.TournamentDetailsRepository
import com.velrotra.android.events.EventRepositoryImpl
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import javax.inject.Inject

class PoolPlayViewModel @Inject constructor(api: ApiService, cache: ModelCache<CacheEntity>) : BaseViewModel() {
    /**
     * -1 means no match has been tapped yet, and the fragment's bounds check rejects it.
     */
    var position = -1

    private val eventRepository =
        EventRepositoryImpl(
            api,
            cache
        )


    private val tournamentRepository =
        TournamentDetailsRepository(
            api,
            cache
        )

}
