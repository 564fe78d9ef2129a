/*
 * Calls the fan-team-member endpoint for a team and reports the outcome as a Boolean Resource.
 * FanTeamJoiner fulfils TeamJoinAction by building a new FanTeamJoinFetcher per call. loadFromDb
 * calls ApiService.fanTeamMember, and processResponse reduces the response to a flag.
 */
package com.velrotra.android.h.team3

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.FanTeamMemResponse

class FanTeamJoiner : TeamJoinAction {

    override fun joinFanTeam(teamId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean>> {
        return FanTeamJoinFetcher(executor, api, teamId).result
    }

    class FanTeamJoinFetcher(
        executor: AppExecutors, private val api: ApiService,
        private val teamId: Int
    ) : NetworkBoundResource<FanTeamMemResponse, Boolean>(executor) {

        override fun loadFromDb(): LiveData<ApiResponse<FanTeamMemResponse>> {
            return api.fanTeamMember(teamId)
        }

        override fun processResponse(response: SuccessApiResponse<FanTeamMemResponse>): Boolean {
            // Only a success field of exactly 1 yields true; 0 or any other value yields false,
            // even when the call itself succeeded.
            return response.body.success == 1
        }

    }

}
