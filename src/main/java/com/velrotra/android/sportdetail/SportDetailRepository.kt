/*
 * Loads sport details for one college, sport and gender through a NetworkBoundResource that runs
 * on the injected AppExecutors, and returns its result LiveData.
 */
package com.velrotra.android.sportdetail

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportDetailsResponse

/**
 * api is a public property, so code outside this class can read it.
 */
class SportDetailRepository(val api: ApiService, private val executor: AppExecutors) :
    SportDetailDataSource {

    override fun loadSportDetails(
        collegeId: Int,
        sportId: Int,
        gender: String
    ): LiveData<Resource<SportDetailsResponse>> {

        // Each call creates a new anonymous subclass, which captures the three arguments for its
        // request.
        return object : NetworkBoundResource<SportDetailsResponse, SportDetailsResponse>(executor) {
            override fun loadFromDb(): LiveData<ApiResponse<SportDetailsResponse>> {
                return api.getSportDetails(collegeId, sportId, gender)
            }

            /**
             * A successful response's body is returned as is, with no mapping.
             */
            override fun processResponse(response: SuccessApiResponse<SportDetailsResponse>): SportDetailsResponse {
                return response.body
            }

        }.result
    }


}
