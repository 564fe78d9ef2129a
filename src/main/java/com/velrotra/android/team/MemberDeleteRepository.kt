/*
 * Removes a member from a team within a tournament. deleteMember wraps the three ids in a
 * MemberDeleteFetcher and returns its LiveData of Resource, and processResponse passes the String
 * body through unchanged.
 */
package com.velrotra.android.team

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

class MemberDeleteRepository {
    fun deleteMember(
        teamId: Int,
        memberId: Int,
        tournamentId: Int,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<String>> {
        return MemberDeleteFetcher(
            executor,
            api,
            teamId,
            memberId,
            tournamentId
        ).asLiveData()
    }

    /**
     * The executor is not stored here; it only goes to the NetworkBoundResource constructor.
     */
    class MemberDeleteFetcher(
        executor: AppExecutors,
        private val api: ApiService,
        private val teamId: Int,
        private val memberId: Int,
        private val tournamentId: Int
    ) : NetworkBoundResource<String, String>(executor) {
        override fun processResponse(response: SuccessApiResponse<String>) = response.body

        /**
         * Issues the delete call through the API each time it runs, passing the team id, then the
         * member id, then the tournament id.
         */
        override fun loadFromDb(): LiveData<ApiResponse<String>> {
            return api.deleteMemberWihTeam(
                teamId, memberId, tournamentId
            )
        }
    }
}
