/*
 * Loads a team's info for a given tournament as LiveData of Resource. loadTeamInfo builds a
 * TeamInfoFetcher with both ids, its loadFromDb requests api.fetchTeamInfo(teamId, tournamentId),
 * and processResponse returns the TeamInfoResponse body as is.
 */
package com.velrotra.android.team

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.TeamInfoResponse

class TeamInfoRepository {
    fun loadTeamInfo(
        teamId: Int,
        tournamentId: Int,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<TeamInfoResponse>> {
        return TeamInfoFetcher(
            executor, api, teamId, tournamentId
        ).asLiveData()
    }

    /**
     * The executor is only forwarded to NetworkBoundResource. The response and result types are
     * both TeamInfoResponse, so no mapping takes place.
     */
    class TeamInfoFetcher(
        executor: AppExecutors,
        private val api: ApiService,
        private val teamId: Int,
        private val tournamentId: Int
    ) : NetworkBoundResource<TeamInfoResponse, TeamInfoResponse>(
        executor
    ) {
        override fun processResponse(response: SuccessApiResponse<TeamInfoResponse>) = response.body

        override fun loadFromDb(): LiveData<ApiResponse<TeamInfoResponse>> {
            return api.fetchTeamInfo(teamId, tournamentId)
        }
    }
}
