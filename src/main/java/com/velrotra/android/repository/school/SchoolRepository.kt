/*
 * Fetches school conferences, related schools and top rankings from ApiService. Each call wraps
 * one request in a new NetworkBoundResource and returns its LiveData. The repository keeps no
 * state besides the api, so repeated calls build separate resources. Conferences and related data
 * pass through unchanged, while rankings become list items numbered by their position.
 */
package com.velrotra.android.repository.school

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.ui.more.schoolranking.SchoolRankingData
import com.velrotra.android.ui.more.schoolranking.SchoolRankingItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SchoolConferenceResponse
import com.velrotra.android.vo.response.SchoolRankingResponse
import com.velrotra.android.vo.response.SchoolRelatedResponse
import com.velrotra.android.vo.response.getPercent

class SchoolRepository(val api: ApiService) {

    /**
     * A null stateId is passed straight to getSchoolConferences.
     */
    fun getConferences(stateId: String?): LiveData<Resource<SchoolConferenceResponse>> {
        return object :
            NetworkBoundResource<SchoolConferenceResponse, SchoolConferenceResponse>() {
            override fun processResponse(response: SuccessApiResponse<SchoolConferenceResponse>): SchoolConferenceResponse {
                return response.body
            }

            override fun loadFromDb(): LiveData<ApiResponse<SchoolConferenceResponse>> {
                return api.getSchoolConferences(stateId)
            }
        }.asLiveData()
    }

    fun getRelated(): LiveData<Resource<SchoolRelatedResponse>> {
        return object :
            NetworkBoundResource<SchoolRelatedResponse, SchoolRelatedResponse>() {
            override fun processResponse(response: SuccessApiResponse<SchoolRelatedResponse>): SchoolRelatedResponse {
                return response.body
            }

            override fun loadFromDb(): LiveData<ApiResponse<SchoolRelatedResponse>> {
                return api.getSchoolRelated()
            }
        }.asLiveData()
    }

    fun getTopRanks(stateId: String?, conferenceId: String?): LiveData<Resource<List<SchoolRankingItem>>> {
        return object :
            NetworkBoundResource<SchoolRankingResponse, List<SchoolRankingItem>>() {
            /**
             * Ranks come from the order of response.body.data, not from any field in it, so the
             * server's ordering decides them. An empty list gives no items.
             */
            override fun processResponse(response: SuccessApiResponse<SchoolRankingResponse>): List<SchoolRankingItem> {
                // rank positions start at 1
                return response.body.data.mapIndexed { index, data ->
                    SchoolRankingItem(
                        SchoolRankingData(
                            data.id,
                            data.name,
                            data.getPercent(),
                            index + 1
                        )
                    )
                }
            }

            override fun loadFromDb(): LiveData<ApiResponse<SchoolRankingResponse>> {
                // Only the nullable state and conference ids vary between calls; the first
                // argument is always 10.
                return api.getSchoolTopRank(
                    10,
                    stateId,
                    conferenceId
                )
            }
        }.asLiveData()
    }
}
