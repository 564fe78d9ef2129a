/*
 * Sends edits to a team's name, gender and level, and reports the server's UpdateTeamResponse as
 * LiveData of Resource. updateTeam captures the values in a TeamUpdateFetcher. Its loadFromDb
 * packs them into an UpdateTeamBody and calls api.updateTeamInfo, and processResponse returns the
 * body unchanged.
 */
package com.velrotra.android.team

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.UpdateTeamBody
import com.velrotra.android.vo.response.UpdateTeamResponse

class TeamUpdateRepository {
    fun updateTeam(
        teamId: Int,
        name: String,
        genderID: String,
        levelId: String,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<UpdateTeamResponse>> {
        return TeamUpdateFetcher(
            executor, api, teamId, name, genderID, levelId
        ).asLiveData()
    }

    class TeamUpdateFetcher(
        executor: AppExecutors,
        private val api: ApiService,
        private val teamId: Int,
        private val name: String,
        private val genderID: String,
        private val levelId: String

    ) : NetworkBoundResource<UpdateTeamResponse, UpdateTeamResponse>(
        executor
    ) {
        override fun processResponse(response: SuccessApiResponse<UpdateTeamResponse>) = response.body

        override fun loadFromDb(): LiveData<ApiResponse<UpdateTeamResponse>> {
            // The body is built fresh on each call in the order name, genderID, levelId; teamId is
            // passed separately from the body.
            return api.updateTeamInfo(teamId, UpdateTeamBody(name, genderID, levelId))
        }
    }
}
