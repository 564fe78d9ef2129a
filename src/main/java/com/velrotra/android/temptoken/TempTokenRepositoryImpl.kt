/*
 * Loads a temporary token by building a new TempTokenFetcher on each call and returning its result
 * LiveData. The fetcher asks the service for the token and reduces a successful body to its token
 * string.
 */
package com.velrotra.android.temptoken

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.TemporaryTokenResponse

class TempTokenRepositoryImpl: TempTokenRepository {

    override fun loadTempToken(
        apiService: ApiService,
        executor: AppExecutors): LiveData<Resource<String>> {
        return TempTokenFetcher(executor, apiService).result
    }


    class TempTokenFetcher(
        appExecutors: AppExecutors,
        private val service: ApiService
    ): NetworkBoundResource<
            TemporaryTokenResponse, String>(
        appExecutors) {

        override fun processResponse(
            response: SuccessApiResponse<TemporaryTokenResponse>): String {
            // A body with no data or no token becomes an empty string, so the String result is
            // never null.
            return response.body.data?.token ?: ""
        }

        override fun loadFromDb(): LiveData<ApiResponse<TemporaryTokenResponse>> {
            return service.fetchTempToken()
        }
    }
}
