/*
 * Backs the pool-play screen by holding two repositories built from the same api and cache: one
 * loads tournament details by id, and one serves event matches. The tournament and time-zone
 * titles are kept here as plain strings. The filter setters, pools and locations are all pushed
 * into the match repository, so that state lives there rather than in this class. loadEventMatches
 * then asks that same repository for matches.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.bracket.Repository
import com.velrotra.android.bracket.TournamentDetailsRepository
import com.velrotra.android.events.EventRepository
import com.velrotra.android.events.EventRepositoryImpl
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.EventMatchesResponse
import com.velrotra.android.vo.response.LocationData
import com.velrotra.android.vo.response.Match
import com.velrotra.android.vo.response.MatchDate
import com.velrotra.android.vo.response.PoolData
import com.velrotra.android.vo.response.TournamentDetailsResponse

class PoolPlayViewModel(api: ApiService,
                        cache: ModelCache<CacheEntity>) : BaseViewModel() {

  private val tournamentDetails: Repository<TournamentDetailsResponse> =
      TournamentDetailsRepository(api, cache)
  private val eventMatches: EventRepository<EventMatchesResponse> =
      EventRepositoryImpl(api, cache)
  /**
   * Both titles start as empty strings, so their getters return "" until the matching setter has
   * been called.
   */
  private var tournamentTitle: String = ""
  private var timeZoneTitle: String = ""
  /* Tournament view data */
  fun loadTournamentDetails(
    tournamentId: Int): LiveData<Resource<TournamentDetailsResponse>> {

    return tournamentDetails.load(tournamentId)
  }

  fun setTournamentTitle(tournamentTitle: String) {
    this.tournamentTitle = tournamentTitle
  }

  fun setTimeZoneTitle(timeZoneTitle: String) {
    this.timeZoneTitle = timeZoneTitle
  }

  fun getTournamentTitle(): String {
    return tournamentTitle
  }

  fun getPools(): List<PoolData> {
    return eventMatches.getPools()
  }

  fun getMatchDates(): List<MatchDate> {
    // A null result from getDates2 becomes an empty list, so callers never get null here.
    return eventMatches.getDates2() ?: emptyList()
  }

  fun getTimeZoneTitle(): String {
    return timeZoneTitle
  }

  fun setLocations(locations: List<LocationData>) {
    eventMatches.setLocations(locations)
  }

  fun setPools(pools: List<PoolData>) {
    eventMatches.setPools(pools)
  }

  /* Filter section */
  fun setEventId(id: String) {
    // The event id is passed on through the repository's court id setter.
    eventMatches.setCourtId(id)
  }

  fun setQuery(query: String) {
    eventMatches.setQuery(query)
  }

  fun setDivisionId(divisionId: String) {
    eventMatches.setDivisionId(divisionId)
  }

  fun setPoolId(poolId: String) {
    // The pool id is stored as the repository's group id.
    eventMatches.setGroupId(poolId)
  }

  fun setGender(gender: String) {
    eventMatches.setGender(gender)
  }

  /* Load matches */
  fun loadEventMatches(eventId: Int): LiveData<Resource<EventMatchesResponse>> {
    // Only eventId varies between calls; the "Pool" and "dates" arguments are fixed for this
    // screen.
    return eventMatches.getMatches(eventId, "Pool", "dates")
  }

  fun onMatchSelected(match: Match) {
    // Selecting a match has no effect here.
  }
}
