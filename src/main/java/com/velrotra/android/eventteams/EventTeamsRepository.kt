/*
 * Keeps one growing list of event team rows, filled page by page by TeamsFetcher, which builds
 * each request from the stored PagingState. Success responses are merged into the list under the
 * repository's lock. Once 15 or more rows exist, a placeholder row is kept at the end and is taken
 * off before each append. The refresh methods clear the list and bump generation, so responses to
 * older requests return the list unchanged.
 */
package com.velrotra.android.eventteams

import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.ErrorApiResponse
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.eventteams.teamitem.EventTeamItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.EventTeamsResponse

class EventTeamsRepository : TeamLookupSource {
    /**
     * Size of teams when fetchTeams last started a request; a response merges only while the list
     * still has this size.
     */
    private var previousSize: Int = 0
    private val teams = ArrayList<EventTeamItem>()
    private var listener: PagingState? = null

    // Bumped by refresh so that responses to requests made before it are ignored.
    @Volatile
    private var generation = 0

    /**
     * Returns the backing list itself, so callers see later merges and clears.
     */
    override fun getTeamItems(): List<EventTeamItem> = teams

    /**
     * Treats any last row whose type is not R.id.eventTeamItem as the placeholder; at most one row
     * is removed.
     */
    private fun removePlaceholder() {
        if (teams.isNotEmpty() && teams.last().type != R.id.eventTeamItem) {
            teams.removeAt(teams.size - 1)
        }
    }

    private fun addPlaceholder() {
        // Appends the no-argument EventTeamItem only when at least 15 rows exist and the last one
        // is a real team, so the placeholder is never doubled.
        if (teams.isNotEmpty() && teams.size >= 15) {
            if (teams.last().type == R.id.eventTeamItem) {
                val loader = EventTeamItem()
                teams.add(loader)
            }
        }
    }

    /**
     * Example: name Hawks, level U12, division Gold gives Hawks (U12 - Gold); with only division
     * Gold it gives Hawks (Gold); with neither, the name comes back unchanged.
     */
    private fun buildTeamName(name: String?, level: String?, division: String?): String? {
        var fullName = name
        if (!level.isNullOrEmpty() || !division.isNullOrEmpty()) {
            when {
                level.isNullOrEmpty() -> fullName = "$fullName ($division)"
                division.isNullOrEmpty() -> fullName = "$fullName ($level)"
                else -> fullName = "$fullName ($level - $division)"
            }
        }
        return fullName
    }

    private fun notifyListenerRefresh() {
        listener?.advanceOffset()
    }

    inner class TeamsFetcher(executor: AppExecutors, private val service: ApiService) :
        NetworkBoundResource<EventTeamsResponse, List<EventTeamItem>>(executor) {

        /**
         * Captured when the fetcher is built and compared in processResponse with the repository's
         * current generation.
         */
        private val requestGeneration = generation

        override fun loadFromDb(): LiveData<ApiResponse<EventTeamsResponse>> {
            val isThread = listener is PagingStateImpl
            val q = listener?.query
            val s = listener?.startIndex
            val e = listener?.endIndex
            val t = listener?.totalCount
            val pn = listener?.pageNumber ?: 0
            val ps = listener?.pageSize ?: 15
            val offset = listener?.offset ?: 0
            val cursor = listener?.cursor

            return service.fetchEventTeams(q, s, e, t, pn, ps, offset, cursor)
        }

        override fun processResponse(response: SuccessApiResponse<EventTeamsResponse>): List<EventTeamItem>? {
            synchronized(this@EventTeamsRepository) {
                // A refresh happened after this request was made, so its rows are dropped and the
                // current list is returned as is.
                if (requestGeneration != generation) return teams
                return parseResponseTeams(response)
            }
        }

        override fun processErrorResponse(response: ErrorApiResponse<EventTeamsResponse>): List<EventTeamItem>? {
            // A failed page takes off the trailing placeholder, so the list ends at the last real
            // team; null is passed on as the result.
            removePlaceholder()
            return null
        }
    }

    /**
     * Holds the repository's monitor, the same one processResponse takes, so two merges never
     * interleave.
     */
    @Synchronized
    private fun parseResponseTeams(response: SuccessApiResponse<EventTeamsResponse>): List<EventTeamItem> {
        if (response.body.data.data.isEmpty()) {
            removePlaceholder()
            return teams
        }

        val currentSize = teams.size
        // Example: with 15 teams plus the placeholder, fetchTeams sets previousSize to 16; the
        // response drops the placeholder and adds 15 rows and a new placeholder, giving 31. A
        // repeated response then sees 31, not 16, and adds nothing.
        if (previousSize == currentSize) {
            val team = response.body.data.data
            val list = team.map { teamItem ->
                val teamName: String? = teamItem.name
                val level = teamItem.level
                val department = teamItem.division
                // Gender code f maps to Female, m to Male, and anything else, null included, to
                // Coed.
                val gender: String?
                gender = if (teamItem.gender == "f") {
                    "Female"
                } else if (teamItem.gender == "m") {
                    "Male"
                } else {
                    "Coed"
                }
                val genderName = String.format("%s \u2022 %s", teamItem.organizationName, gender)
                EventTeamItem(
                    teamItem.id,
                    buildTeamName(teamName, level, department) ?: "",
                    genderName,
                    teamItem.id,
                    teamItem.logoURL,
                    teamItem.members

                )
            }

            if (teams.isEmpty()) {
                teams.addAll(list)
                addPlaceholder()
            } else {
                removePlaceholder()
                teams.addAll(list)
                addPlaceholder()
            }
        }
        return teams
    }

    override fun fetchTeamsWithState(
        listener: PagingState,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<EventTeamItem>>> {
        this.listener = listener
        listener.normalizeIndexes()
        return TeamsFetcher(executor, api).result
    }

    override fun fetchTeams(
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<EventTeamItem>>> {
        notifyListenerRefresh()
        // Records the size for the merge check in parseResponseTeams; the stored listener is
        // reused, or a new PagingStateImpl is used when none is set.
        previousSize = teams.size
        return fetchTeamsWithState(listener ?: PagingStateImpl(), api, executor)
    }

    override fun refreshTeamsWithState(
        param: PagingState,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<EventTeamItem>>> {
        // Clearing and zeroing previousSize lets the first response after the refresh merge.
        teams.clear()
        previousSize = teams.size
        generation++
        this.listener = param
        // Unlike refreshTeams, this adopts the given state and calls resetPaging on it, instead of
        // calling clearPaging on the old listener.
        param.resetPaging()
        return fetchTeamsWithState(listener ?: PagingStateImpl(), api, executor)
    }

    override fun refreshTeams(
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<EventTeamItem>>> {
        teams.clear()
        previousSize = teams.size
        generation++
        listener?.clearPaging()
        return fetchTeamsWithState(listener ?: PagingStateImpl(), api, executor)
    }

}
