/*
 * Fetches the sport list through NetworkBoundResource and keeps the last response body, which
 * value exposes to later readers without another request.
 */
package com.velrotra.android.repository.sport

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportResponse

class SportRepository : ResourceSource<SportResponse> {

    /**
     * Null until a fetch has processed a response, and set back to null when a response has no
     * body.
     */
    private var sport: SportResponse? = null

    override val value: SportResponse?
        get() = sport

    override fun fetch(api: ApiService, executor: AppExecutors): LiveData<Resource<SportResponse>> {
        return SportFetch(executor, api).result
    }


    private inner class SportFetch(
        executor: AppExecutors,
        val api: ApiService
    ) : NetworkBoundResource<SportResponse, SportResponse>(executor) {
        override fun loadFromDb(): LiveData<ApiResponse<SportResponse>> = api.fetchSport()

        override fun processResponse(response: SuccessApiResponse<SportResponse>): SportResponse {
            sport = response.body
            // A missing body returns a default SportResponse, while value still reports null.
            return sport ?: SportResponse()
        }
    }
}
