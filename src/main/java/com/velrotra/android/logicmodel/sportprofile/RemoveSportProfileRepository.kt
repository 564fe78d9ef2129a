/*
 * Each removal call builds a fresh NetworkBoundResource around the API request and returns only
 * its result LiveData, so callers never hold the resource object itself.
 */
package com.velrotra.android.logicmodel.sportprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.RemoveSportProfileResponse

/**
 * Removes one sport profile on the server; the successful body is passed through unchanged.
 */
class RemoveSportProfileRepository(private val api: ApiService) {

    /**
     * sportProfileId is sent as it is; no check is made on it here.
     */
    fun removeSportProfile(
        sportProfileId: Int,
        executor: AppExecutors
    ): LiveData<Resource<RemoveSportProfileResponse>> {
        return object : NetworkBoundResource<RemoveSportProfileResponse, RemoveSportProfileResponse>(executor) {
            /**
             * Despite its name, this override returns the API call for the given id; no database
             * is read here.
             */
            override fun loadFromDb(): LiveData<ApiResponse<RemoveSportProfileResponse>> {
                return api.removeSportProfile(sportProfileId)
            }

            override fun processResponse(
                response: SuccessApiResponse<RemoveSportProfileResponse>
            ): RemoveSportProfileResponse {
                return response.body
            }
        }.result
    }
}
