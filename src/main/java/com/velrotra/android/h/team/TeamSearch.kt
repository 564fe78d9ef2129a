/*
 * Runs a team list search through the API and converts the response to paging items with the
 * injected PageSource. TeamSearchFetcher is an inner class so that processResponse can reach the
 * outer creator. Each call to search() builds one fetcher and returns its result LiveData.
 */
package com.velrotra.android.h.team

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.TeamListResponse

class TeamSearch(private val creator: PageSource<TeamListResponse, List<Item>>) {

    inner class TeamSearchFetcher(executor: AppExecutors,
                                  private val api: ApiService,
                                  private val kwd: String,
                                  private val level: String?,
                                  private val division: String?,
                                  private val gender: String?)
        : NetworkBoundResource<TeamListResponse, List<Item>>(executor) {

        /**
         * A null level, division or gender is replaced with an empty string via orEmpty before the
         * call.
         */
        override fun loadFromDb(): LiveData<ApiResponse<TeamListResponse>> {
            // The caller (AddSportProfileViewModel) passes the organization type, the organization
            // and the sport in these slots: the team list search takes just those.
            return api.fetchTeamList(kwd, level.orEmpty(), division.orEmpty(), gender.orEmpty())
        }

        override fun processResponse(response: SuccessApiResponse<TeamListResponse>): List<Item> {
            return creator.transform(response.body)
        }

    }

    /**
     * Unlike the repositories, this takes the ApiService and AppExecutors on each call, and the
     * executor is passed to the NetworkBoundResource constructor.
     */
    fun search(kwd: String, level: String?, division: String?, gender: String?,
               api: ApiService, executor: AppExecutors):
            LiveData<Resource<List<Item>>> {
        return TeamSearchFetcher(
                executor, api,
                kwd, level, division, gender).result
    }

}
