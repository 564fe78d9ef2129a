/*
 * Loads one sport's profile from the API and passes the body through unchanged, as Resource
 * LiveData taken from NetworkBoundResource's result.
 */
package com.velrotra.android.h.threadlist

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportProfileResponse

class SportProfileRepository {
    fun fetchSportProfile(
        sportId: Int,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<SportProfileResponse>> {
        return object : NetworkBoundResource<SportProfileResponse, SportProfileResponse>(executor) {

            override fun loadFromDb(): LiveData<ApiResponse<SportProfileResponse>> {
                // Here the load step issues the API call for the given sportId rather than reading
                // a database.
                return api.fetchSportProfile(sportId)
            }

            override fun processResponse(response: SuccessApiResponse<SportProfileResponse>): SportProfileResponse {
                // No reshaping is done: the response body itself is the result value.
                return response.body
            }
        }.result
    }
}
