/*
 * Loads a team's members for a tournament and turns the response into MemTournamentItem rows.
 * loadTournamentMembers passes the repository itself into TournamentMemberFetcher, so
 * processResponse can run the injected PageSource on the success body. loadFromDb requests
 * api.fetchTeamMemberTournament with the team and tournament ids.
 */
package com.velrotra.android.team

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.PageSource
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.tournamentteamdetail.athleteinfo.list.MemTournamentItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.TournamentMemTeamDetailResponse

class TournamentMemberRepository(private val transformer: PageSource<TournamentMemTeamDetailResponse, List<Item>>) {
    fun loadTournamentMembers(
        teamId: Int,
        tournamentId: Int,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<MemTournamentItem>>> {
        return TournamentMemberFetcher(
            executor, api, teamId, tournamentId, this
        ).asLiveData()
    }

    class TournamentMemberFetcher(
        executor: AppExecutors,
        private val api: ApiService,
        private val teamId: Int,
        private val tournamentId: Int,
        private val repository: TournamentMemberRepository
    ) : NetworkBoundResource<TournamentMemTeamDetailResponse, List<MemTournamentItem>>(
        executor
    ) {
        /**
         * The transformer is typed to return List<Item>, so its result is cast to
         * List<MemTournamentItem>. Because of erasure, only the List itself is checked at runtime.
         * This matches a transformer such as MemberItemMapper, which produces only
         * MemTournamentItem elements.
         */
        @Suppress("UNCHECKED_CAST")
        override fun processResponse(response: SuccessApiResponse<TournamentMemTeamDetailResponse>): List<MemTournamentItem> =
            repository.transformer.transform(response.body) as List<MemTournamentItem>

        override fun loadFromDb(): LiveData<ApiResponse<TournamentMemTeamDetailResponse>> {
            return api.fetchTeamMemberTournament(teamId, tournamentId)
        }
    }
}
