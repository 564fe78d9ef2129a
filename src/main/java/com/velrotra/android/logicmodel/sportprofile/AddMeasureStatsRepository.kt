/*
 * Sends a sport's measure stats to the server and exposes the outcome as LiveData of a Resource.
 * Each call builds one AddMeasureStatsResource, which gives NetworkBoundResource the API call and
 * the success handling, and callers observe that resource's result property.
 */
package com.velrotra.android.logicmodel.sportprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.AddMeasureStatsBody

class AddMeasureStatsRepository {

  /**
   * The repository keeps no state, so the service and executors come in as arguments on every
   * call.
   */
  fun addMeasureStats(sportID: String,
                      bodyMap: AddMeasureStatsBody,
                      api: ApiService,
                      executor: AppExecutors): LiveData<Resource<Void>> {

    return AddMeasureStatsResource(executor, api, sportID, bodyMap).result
  }

  /**
   * Create Sport Measure Stats from API.
   */
  private class AddMeasureStatsResource constructor(executor: AppExecutors,
                                                    private val api: ApiService,
                                                    private val sportID: String,
                                                    private val bodyMap: AddMeasureStatsBody
  ) : NetworkBoundResource<Void, Void>(executor) {

    override fun loadFromDb(): LiveData<ApiResponse<Void>> {
      return api.addOrUpdateStats(sportID, bodyMap)
    }

    /**
     * Void has no instances, so this always yields null, and a success carries no data.
     */
    override fun processResponse(response: SuccessApiResponse<Void>): Void? {
      return response.body
    }
  }
}
