/*
 * Builds each staff lookup as an anonymous NetworkBoundResource run on the given executors. Its
 * loadFromDb supplies the ApiService call's LiveData, processResponse turns a successful body into
 * the delivered value, and the resource's result LiveData is returned to the caller.
 */
package com.velrotra.android.staff

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportUniversityInfoResponse
import com.velrotra.android.vo.response.StaffResponse

class StaffRepositoryImpl(
    val api: ApiService,
    private val executor: AppExecutors
): StaffRepository {

    override fun loadCoachesInfo(
        universityId: Int,
        gender: String,
        university: String
    ): LiveData<Resource<StaffResponse?>> {
        return object: NetworkBoundResource<
                StaffResponse, StaffResponse?>(executor) {

            override fun processResponse(
                response: SuccessApiResponse<StaffResponse>
            ): StaffResponse? = response.body

            /**
             * Supplies the network call that the resource processes, using the three arguments
             * captured from loadCoachesInfo.
             */
            override fun loadFromDb(): LiveData<ApiResponse<StaffResponse>> {
                return api.getCoachesInfo(universityId, gender, university)
            }
        }.result
    }

    override fun loadUniversityInfo(university: String
    ): LiveData<Resource<Any?>> {
        // Every university-info request sends this fixed id alongside the university name.
        val universityId = 2
        return object: NetworkBoundResource<
                SportUniversityInfoResponse,
                Any?>(executor) {

            override fun processResponse(
                response: SuccessApiResponse<SportUniversityInfoResponse>
            ): Any? {
                // Keeps only the last entry of results, so three results give index 2, while a
                // null or empty list yields null.
                return if (response.body.results.isNullOrEmpty()) null
                else response.body.results!![response.body.results!!.size - 1]
            }
            override fun loadFromDb(): LiveData<ApiResponse<SportUniversityInfoResponse>> {
                return api.getSportUniversityInfo(university, universityId)
            }
        }.result
    }
}
