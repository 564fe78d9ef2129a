/*
 * Loads a sport's measure stats as a raw JsonObject and exposes them as LiveData of a Resource. It
 * also feeds the body to a parsing callback given at construction. Each fetch builds a
 * FetchMeasureStatsResource that holds the repository itself, so its success handler can reach
 * that callback.
 */
package com.velrotra.android.logicmodel.sportprofile

import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

class FetchMeasureStatsRepository constructor(private val processParseData: (JsonObject) -> Unit) {

  fun fetchMeasureStats(sportID: String,
                        api: ApiService,
                        executor: AppExecutors): LiveData<Resource<JsonObject>> {

    // Passing this lets the nested resource call the repository's private processParseData.
    return FetchMeasureStatsResource(executor, api, sportID, this).result
  }

  /**
   * Fetching Sport Measure Stats from API.
   */
  private class FetchMeasureStatsResource constructor(executor: AppExecutors,
                                                      private val api: ApiService,
                                                      private val sportID: String,
                                                      private val repository: FetchMeasureStatsRepository
  ) : NetworkBoundResource<JsonObject, JsonObject>(executor) {

    override fun loadFromDb(): LiveData<ApiResponse<JsonObject>> {
      return api.fetchMeasureStats(sportID)
    }

    /**
     * The callback runs first, and then the same body object is returned as the result.
     */
    override fun processResponse(response: SuccessApiResponse<JsonObject>): JsonObject? {
      repository.processParseData(response.body)
      return response.body
    }
  }
}
