/*
 * Requests a dynamic link for one user id and exposes the result as LiveData of Resource of
 * DynamicLinkResponse. fetchDynamicLink creates a new DynamicLinkCall for each request, passing
 * the given executors and service. loadFromDb sends the id inside DynamicLinkBody, and
 * processResponse returns the body unchanged.
 */
package com.velrotra.android.h.threadlist

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.DynamicLinkBody
import com.velrotra.android.vo.response.DynamicLinkResponse

class DynamicLinkRepository {
    class DynamicLinkCall(
        appExecutors: AppExecutors,
        private val service: ApiService,
        private val userId: Int
    ) : NetworkBoundResource<DynamicLinkResponse, DynamicLinkResponse>(appExecutors) {
        override fun processResponse(response: SuccessApiResponse<DynamicLinkResponse>): DynamicLinkResponse? {
            return response.body
        }

        override fun loadFromDb(): LiveData<ApiResponse<DynamicLinkResponse>> {
            return service.getDynamicLink(DynamicLinkBody(userId))
        }
    }

    /**
     * The repository holds no state, so repeated calls with the same id each build a separate call
     * object.
     */
    fun fetchDynamicLink(userId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<DynamicLinkResponse>> =
        DynamicLinkCall(executor, api, userId).result
}
