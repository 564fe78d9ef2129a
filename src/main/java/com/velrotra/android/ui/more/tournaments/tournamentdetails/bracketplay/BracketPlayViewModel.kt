/*
 * Holds the bracket screen's selections and hands its loads to three repositories: one for
 * tournament details, one for event matches and brackets, and one for projected brackets.
 * Selections are plain fields set by the activity. The bracket id and the division id are also
 * passed to the event repository through its setters. getRounds picks the projected source or the
 * event source by bracketId, so rounds come from whichever kind of load matches the current
 * bracket.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.bracket.ProjectedBracketRepository
import com.velrotra.android.bracket.Repository
import com.velrotra.android.bracket.TournamentDetailsRepository
import com.velrotra.android.data.date.DateConverter
import com.velrotra.android.events.EventRepository
import com.velrotra.android.events.EventRepositoryImpl
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.BracketsResponse
import com.velrotra.android.vo.response.EventMatchesResponse
import com.velrotra.android.vo.response.MatchRound
import com.velrotra.android.vo.response.ProjectedBracketResponse
import com.velrotra.android.vo.response.TournamentDetailsResponse

class BracketPlayViewModel(api: ApiService,
                           cache: ModelCache<CacheEntity>,
                           executor: AppExecutors) : BaseViewModel() {

    private val tournamentDetailsSource: Repository<TournamentDetailsResponse> = TournamentDetailsRepository(api, cache)
    private val bracketRepository: EventRepository<EventMatchesResponse> = EventRepositoryImpl(api, cache)
    private val projectedBracketSource: Repository.ProjectedBracketSource = ProjectedBracketRepository(api, executor)

    var startDate: Int = 0
    /**
     * -1 marks the format and the team count as unknown; getProjectedBracket checks for this
     * value.
     */
    var bracketFormat: Int = -1
    var nTeamsInBracket: Int = -1
    var bracketId: String = "-1"
        set(value) {
            bracketRepository.setBracketId(value)
            field = value
        }

    // A bracket id of "-2" stands for the projected bracket.
    fun getRounds(): List<MatchRound> =
        if (bracketId == "-2") {
            projectedBracketSource.getRounds()
        } else {
            bracketRepository.getRounds2()
        }

    fun getTournamentDetails(eventId: Int): LiveData<Resource<TournamentDetailsResponse>> = tournamentDetailsSource.load(eventId)

    fun getEventMatches(eventId: Int): LiveData<Resource<EventMatchesResponse>> = bracketRepository.getMatches(eventId, "Bracket", "rounds")

    fun getBrackets(eventId: Int): LiveData<Resource<BracketsResponse>> = bracketRepository.getBrackets2(eventId)

    /**
     * Returns null until the bracket format, the team count and the start date are known.
     * The projected bracket is requested for the day after the start date.
     */
    fun getProjectedBracket() : LiveData<Resource<ProjectedBracketResponse>>? {
        if (bracketFormat != -1
            && nTeamsInBracket != -1
            && startDate > 0) {
            // Adds 86,400 seconds, one day; for example, a startDate of 1,000,000 becomes
            // 1,086,400 before it is formatted as yyyy-MM-dd.
            val nextDayBoundary = startDate + 60 * 60 * 24
            val date = DateConverter().convertToDate(nextDayBoundary, "yyyy-MM-dd")
            return projectedBracketSource.fetchProjectedBracket(bracketFormat, nTeamsInBracket, "rounds", date)
        }
        return null
    }

    /**
     * The division id is not stored here; only the repository keeps it.
     */
    fun setDivisionId(divisionId: String) {
        bracketRepository.setDivisionId(divisionId)
    }
}
