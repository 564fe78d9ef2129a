/*
 * Loads a tournament's details through a NetworkBoundResource built anew on each load call, taking
 * the data from the API's getTournamentDetails and passing the response body on unchanged.
 */
package com.velrotra.android.bracket

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.TournamentDetailsResponse

class TournamentDetailsRepository(
    private val api: ApiService,
    private val cache: ModelCache<CacheEntity>
) : Repository<TournamentDetailsResponse> {

    override fun load(tournamentId: Int): LiveData<Resource<TournamentDetailsResponse>> {
        return object :
            NetworkBoundResource<TournamentDetailsResponse, TournamentDetailsResponse>() {
            override fun loadFromDb(): LiveData<ApiResponse<TournamentDetailsResponse>> {
                return getApiService().getTournamentDetails(tournamentId)
            }

            /**
             * Unlike the other repositories here, nothing is stored; each caller must keep the
             * LiveData result.
             */
            override fun processResponse(response: SuccessApiResponse<TournamentDetailsResponse>): TournamentDetailsResponse {
                return response.body
            }
        }.result
    }

    /**
     * Public accessor for the constructor's ApiService; load goes through it.
     */
    fun getApiService(): ApiService {
        return api
    }

}
