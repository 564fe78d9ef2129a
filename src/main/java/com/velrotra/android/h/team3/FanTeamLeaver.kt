/*
 * Calls the un-fan endpoint for a team and reports the outcome as a Boolean Resource.
 * FanTeamLeaver fulfils TeamLeaveAction by building a new FanTeamLeaveFetcher per call. loadFromDb
 * calls ApiService.unFanTeamMember, and processResponse reduces the response to a flag.
 */
package com.velrotra.android.h.team3

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.UnFanTeamMemResponse

class FanTeamLeaver : TeamLeaveAction {

    override fun leaveFanTeam(teamId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean>> {
        return FanTeamLeaveFetcher(executor, api, teamId).result
    }

    class FanTeamLeaveFetcher(
        executor: AppExecutors,
        private val api: ApiService,
        private val teamId: Int
    ) : NetworkBoundResource<UnFanTeamMemResponse, Boolean>(executor) {

        override fun loadFromDb(): LiveData<ApiResponse<UnFanTeamMemResponse>> {
            return api.unFanTeamMember(teamId)
        }

        override fun processResponse(response: SuccessApiResponse<UnFanTeamMemResponse>): Boolean {
            // True only when success equals exactly 1; any other value, including 0, gives false
            // even though the request returned successfully.
            return response.body.success == 1
        }

    }

}
