/*
 * Loads a team's profile rows by wrapping the API call in a NetworkBoundResource and returning its
 * result LiveData. The nested fetcher requests the team profile and maps the successful body
 * through the PageSource injected into the repository.
 */
package com.velrotra.android.teamprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.memprofile.memprof.items.MemberProfileItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.UserTeamProfResponse

class TeamProfileRepository(
    private val creator: PageSource<UserTeamProfResponse, List<MemberProfileItem>>
) :
    TeamProfileSource {

    /**
     * Keeps a reference to the repository so it can reach the private creator. A new fetcher is
     * built for each load call.
     */
    private class ProfileFetcher(
        executor: AppExecutors,
        private val api: ApiService,
        private val teamId: Int,
        private val repository: TeamProfileRepository
    ) : NetworkBoundResource<UserTeamProfResponse, List<MemberProfileItem>>(executor) {
        /**
         * Despite its name, this override returns the network call for teamId; no local database
         * is read here.
         */
        override fun loadFromDb(): LiveData<ApiResponse<UserTeamProfResponse>> {
            return api.fetchUserTeamProfile(teamId)
        }

        /**
         * Only successful responses reach this mapping, as the parameter type requires.
         */
        override fun processResponse(response: SuccessApiResponse<UserTeamProfResponse>): List<MemberProfileItem> {
            return repository.creator.transform(response.body)
        }
    }

    override fun loadTeamProfile(
        teamId: Int,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<MemberProfileItem>>> {
        return ProfileFetcher(executor, api, teamId, this).result
    }
}
