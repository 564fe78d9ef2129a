/*
 * Implements SportDetailsRepository with a NetworkBoundResource on the injected executor.
 * loadFromDb issues the API request, and processResponse passes the body through unchanged.
 * Callers therefore receive the raw SportDetailsResponse.
 */
package com.velrotra.android.sportdetails

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportDetailsResponse

class SportDetailsRepositoryImpl(
    val api: ApiService,
    private val executor: AppExecutors,
) : SportDetailsRepository {

  override fun loadSportDetails(
      sportId: Int,
      page: Int,
      gender: String
  ): LiveData<Resource<SportDetailsResponse>> {
    // A new resource object is built on every call, so separate calls never share one LiveData.
    return object: NetworkBoundResource<SportDetailsResponse, SportDetailsResponse>(executor) {
      override fun loadFromDb(): LiveData<ApiResponse<SportDetailsResponse>> {
        // The remaining request parameter keeps its default value.
        // the first argument is the school's id (SchoolSportInfoViewModel passes schoolId, sportId)
        return api.getSportDetails(sportId, page, gender)
      }

      /**
       * No mapping or validation happens here, so handling of empty or partial fields is left to
       * the caller.
       */
      override fun processResponse(response: SuccessApiResponse<SportDetailsResponse>): SportDetailsResponse {
        return response.body
      }
    }.asLiveData()
  }

}
