/*
 * Wires the standings screen's data sources together. A StandingsRepository fetches standings and
 * keeps the division, gender and pool filters along with the pool list. A
 * TournamentDetailsRepository loads the event details. Both share the api and cache passed to the
 * constructor, and the setters only forward values to the standings store.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.standings

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.bracket.Repository
import com.velrotra.android.bracket.TournamentDetailsRepository
import com.velrotra.android.standings.PoolGrouper
import com.velrotra.android.standings.StandingsRepository
import com.velrotra.android.standings.StandingsStore
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.response.DivisionData
import com.velrotra.android.vo.response.PoolData
import com.velrotra.android.vo.response.StandingsResponse
import com.velrotra.android.vo.response.TournamentDetailsResponse

class StandingsViewModel(api: ApiService, cache: ModelCache<CacheEntity>) : BaseViewModel() {
    /**
     * This list object is handed to PoolGrouper at construction, so setDivisions must change it in
     * place and never replace it.
     */
    private val divisions = arrayListOf<DivisionData>()
    private val pageSource: PageSource<StandingsResponse, List<Item>> = PoolGrouper(divisions)
    private val standingsStore: StandingsStore = StandingsRepository(pageSource, api, cache)
    private val tournamentRepository: Repository<TournamentDetailsResponse> =
        TournamentDetailsRepository(api, cache)

    fun getPools() = standingsStore.getPools()

    fun fetchStandings(eventId: Int) = standingsStore.fetchStandings(eventId)

    fun loadTournament(eventId: Int) = tournamentRepository.load(eventId)

    fun setDivisionId(divisionId: String) {
        standingsStore.setDivisionId(divisionId)
    }

    fun setDivisions(divisions: List<DivisionData>?) {
        // A null argument keeps the previous divisions. A non-null list, even an empty one,
        // replaces all of them.
        if (divisions != null) {
            this.divisions.clear()
            this.divisions.addAll(divisions)
        }
    }

    fun setGender(gender: String) {
        standingsStore.setGender(gender)
    }

    fun setGroupId(poolId: String) {
        standingsStore.setGroupId(poolId)
    }

    fun setPools(pools: List<PoolData>) {
        standingsStore.setPools(pools)
    }
}
