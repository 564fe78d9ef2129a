/*
 * Fetches a tournament by ID through NetworkBoundResource and, as a side effect of a successful
 * response, keeps its levelOptions in the repository for later synchronous reads via
 * getLevelOptions.
 */
package com.velrotra.android.bracket

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.TournamentByIDResponse

class LevelOptionsRepository {
    private var levelOptions: List<Int>? = null

    private fun setLevelOptions(levelOptions: List<Int>?) {
        this.levelOptions = levelOptions
    }

    fun fetchLevelOptions(
        tournamentId: Int,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<TournamentByIDResponse>> {
        return LevelOptionsFetcher(api, tournamentId).result
    }

    /**
     * Returns an empty list until a response has been processed, or when that response had no
     * levelOptions.
     */
    fun getLevelOptions(): List<Int> {
        return levelOptions ?: ArrayList()
    }

    /**
     * Declared inner so processResponse can call the enclosing repository's private
     * setLevelOptions.
     */
    inner class LevelOptionsFetcher(
        private val apiService: ApiService,
        private val tournamentId: Int
    ) : NetworkBoundResource<TournamentByIDResponse, TournamentByIDResponse>() {
        /**
         * Supplies the API request for the tournament as LiveData.
         */
        override fun loadFromDb(): LiveData<ApiResponse<TournamentByIDResponse>> {
            return apiService.fetchTournamentsByID(tournamentId)
        }

        override fun processResponse(response: SuccessApiResponse<TournamentByIDResponse>): TournamentByIDResponse {
            return response.body.let {
                setLevelOptions(it.levelOptions)
                it
            }
        }
    }
}
