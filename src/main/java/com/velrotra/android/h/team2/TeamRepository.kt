/*
 * Loads the teams of one event through the API and returns them as search rows sorted by
 * originalText. The event id set by setEventId is read when the request is issued, so it must be
 * set before loadTeams. Each successful load also replaces teams.
 */
package com.velrotra.android.h.team2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.ui.survey.list.AltSurveyItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.TeamResponse

class TeamRepository : TeamModel<SearchItem> {

    private var eventId = ""
    override var teams: List<SearchItem>? = null
        private set

    override fun setEventId(eventId: String) {
        this.eventId = eventId
    }

    override fun loadTeams(
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<SearchItem>>> {
        return TeamFetcher(executor, api)
            .result
    }

    private inner class TeamFetcher(
        executors: AppExecutors,
        private val apiService: ApiService
    ) : NetworkBoundResource<TeamResponse, List<SearchItem>>(executors) {

        override fun loadFromDb(): LiveData<ApiResponse<TeamResponse>> {
            // Uses whatever eventId holds at the moment the request is made.
            return apiService.getTeamByEventId(eventID = eventId)
        }

        override fun processResponse(response: SuccessApiResponse<TeamResponse>): List<SearchItem> {
            // Each team becomes an AltSurveyItem keyed by its id as a string, and the sorted list
            // is kept in teams before it is returned.
            return response.body.results.map {
                AltSurveyItem(it.id.toString(), it.name)
            }.sortedWith(comparator = TeamNameComparator())
                .also { teams = it }.orEmpty()
        }
    }

    class TeamNameComparator : Comparator<AltSurveyItem> {
        /**
         * Orders two items by originalText using compareValues.
         */
        override fun compare(o1: AltSurveyItem, o2: AltSurveyItem): Int {
            return compareValues(o1.originalText, o2.originalText)
        }
    }
}
