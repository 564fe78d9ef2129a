/*
 * Keeps the tournament id for the teams screen and hands team loading to a repository built around
 * a TeamResultMapper. getTeams passes the id, the API service and the executors to that repository
 * and returns its LiveData of Resource-wrapped item lists.
 */
package com.velrotra.android.ui.tournamentregistered.teams

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.tournament.TeamDescription
import com.velrotra.android.tournament.TeamResultMapper
import com.velrotra.android.tournament.TournamentTeamRepository
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.TournamentTeamResponse

class TournamentTeamViewModel(private val apiService: ApiService,
                              private val executor: AppExecutors)
    : BaseViewModel() {

    /**
     * This stays -1 until the fragment calls setTournamentId from its arguments.
     */
    private var tournamentId: Int = -1
    /**
     * The mapper is cast to the generic PageSource shape that the repository takes. Each view
     * model builds its own mapper and repository.
     */
    private val teamsMapper = TeamResultMapper(TeamDescription()) as PageSource<TournamentTeamResponse, List<Item>>
    private val repository = TournamentTeamRepository(teamsMapper)

    fun getTournamentId(): Int {
        return tournamentId
    }

    fun setTournamentId(teamId: Int) {
        this.tournamentId = teamId
    }

    /**
     * The id comes in as a parameter rather than from the stored field. The fragment passes
     * getTournamentId() here.
     */
    fun getTeams(tournamentId: Int): LiveData<Resource<List<Item>>> {
        return repository.load(tournamentId, apiService, executor)
    }
}
