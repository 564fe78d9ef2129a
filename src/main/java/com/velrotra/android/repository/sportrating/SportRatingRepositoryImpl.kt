/*
 * Loads a sport rating by wrapping ApiService.getSportRating in an anonymous NetworkBoundResource
 * and returning its result LiveData. The resource is built with the injected AppExecutors, and a
 * new one is created for each call. loadFromDb issues the request, and processResponse returns the
 * success body unchanged.
 */
package com.velrotra.android.repository.sportrating

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportRatingResponse

class SportRatingRepositoryImpl(val apiService: ApiService, private val executor : AppExecutors) : SportRatingRepository {
    override fun loadSportRating(sportId: Int, schoolId: Int, gender : String) : LiveData<Resource<SportRatingResponse>> {
        // The executor comes from the repository's constructor, not from the caller.
        return object : NetworkBoundResource<SportRatingResponse, SportRatingResponse>(executor) {
            override fun processResponse(response: SuccessApiResponse<SportRatingResponse>): SportRatingResponse {
                return response.body
            }

            override fun loadFromDb(): LiveData<ApiResponse<SportRatingResponse>> {
                return apiService.getSportRating(sportId, schoolId, gender)
            }
        }.result
    }
}
