/*
 * Loads the academics for one team as LiveData of Resource. Each fetchAcademics call creates a new
 * AcademicsFetcher and returns its result. loadFromDb calls ApiService.fetchAcademics with the
 * stored teamId, and processResponse returns the body as is.
 */
package com.velrotra.android.h.team3

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.AcademicsResponse

class AcademicsLoader {

    fun fetchAcademics(teamId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<AcademicsResponse>> {
        return AcademicsFetcher(executor, api, teamId).result
    }

    class AcademicsFetcher(
        executor: AppExecutors, private val api: ApiService,
        private val teamId: Int
    ) : NetworkBoundResource<AcademicsResponse, AcademicsResponse>(executor) {

        override fun loadFromDb(): LiveData<ApiResponse<AcademicsResponse>> {
            return api.fetchAcademics(teamId)
        }

        override fun processResponse(response: SuccessApiResponse<AcademicsResponse>): AcademicsResponse {
            return response.body
        }

        /**
         * Answers false to the base class's shouldShowDefaultError check; the other fetchers in
         * these files leave this check at the base class value.
         */
        override fun shouldShowDefaultError(): Boolean {
            return false
        }

    }

}
