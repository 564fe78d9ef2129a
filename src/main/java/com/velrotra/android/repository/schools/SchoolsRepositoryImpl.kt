/*
 * Wraps getSportSchools in NetworkBoundResource, whose loadFromDb here is the API call. It passes
 * the success body through unchanged and exposes the Resource stream through asLiveData.
 */
package com.velrotra.android.repository.schools

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SchoolsResponse

/**
 * Each call asks the API again; nothing is kept between calls.
 */
class SchoolsRepositoryImpl(private val api: ApiService) : SchoolsRepository {

    override fun getSchools(sportId: String): LiveData<Resource<SchoolsResponse>> {
        return object : NetworkBoundResource<SchoolsResponse, SchoolsResponse>() {
            /**
             * No mapping: the schools body is the result.
             */
            override fun processResponse(response: SuccessApiResponse<SchoolsResponse>): SchoolsResponse {
                return response.body
            }

            /**
             * The sportId is sent as given; each getSchools call builds a new resource around a
             * new call.
             */
            override fun loadFromDb(): LiveData<ApiResponse<SchoolsResponse>> {
                return api.getSportSchools(sportId)
            }
        }.asLiveData()
    }
}
