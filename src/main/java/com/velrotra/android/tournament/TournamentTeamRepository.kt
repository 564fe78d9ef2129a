/*
 * Loads a tournament team's details as a LiveData resource by wrapping the API call in a
 * NetworkBoundResource and mapping successful bodies through the injected page source.
 */
package com.velrotra.android.tournament

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.TournamentTeamResponse

class TournamentTeamRepository(private val creator: PageSource<TournamentTeamResponse, List<Item>>) {
    /**
     * Inner class so processResponse can reach the repository's creator.
     */
    inner class TournamentTeamFetcher(
        executor: AppExecutors,
        private val api: ApiService,
        private val teamId: Int
    ) : NetworkBoundResource<TournamentTeamResponse, List<Item>>(executor) {
        /**
         * Returns the API request for teamId as the data source.
         */
        override fun loadFromDb(): LiveData<ApiResponse<TournamentTeamResponse>> =
            api.fetchTournamentTeam(teamId)

        override fun processResponse(response: SuccessApiResponse<TournamentTeamResponse>): List<Item> =
            creator.transform(response.body)
    }

    /**
     * Each call creates a new fetcher for the given team.
     */
    fun load(teamId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<List<Item>>> = TournamentTeamFetcher(executor, api, teamId).asLiveData()
}
