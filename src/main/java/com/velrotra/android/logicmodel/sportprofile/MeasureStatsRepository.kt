/*
 * Fetches measurement stats for a sport and a list of positions, then turns the successful
 * response into MeasureItem rows. loadMeasureStats builds a fresh MeasureStatsResource on each
 * call and returns its asLiveData stream. The resource's loadFromDb supplies the API call, and
 * processResponse hands the response body to the repository's PageSource for the conversion.
 */
package com.velrotra.android.logicmodel.sportprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.MeasureStatsResponse

class MeasureStatsRepository(private val creator: PageSource<MeasureStatsResponse, List<MeasureItem>>) {
    fun loadMeasureStats(sportID: String, api: ApiService, app: AppExecutors, positions: List<String>): LiveData<Resource<List<MeasureItem>>> {
        return MeasureStatsResource(api, sportID, positions, this).asLiveData()
    }

    /**
     * Holds the repository so it can reach the private creator, which a nested class is allowed to
     * read.
     */
    class MeasureStatsResource(private val api: ApiService, private val sportID: String, private val positions: List<String>, private val repository: MeasureStatsRepository) : NetworkBoundResource<MeasureStatsResponse, List<MeasureItem>>() {
        override fun loadFromDb(): LiveData<ApiResponse<MeasureStatsResponse>> {
            return api.fetchStatsBySportId(sportID, positions)
        }

        /**
         * Only successful responses reach here, and the list built by the PageSource is the
         * resource's result type.
         */
        override fun processResponse(response: SuccessApiResponse<MeasureStatsResponse>): List<MeasureItem> {
            return repository.creator.transform(response.body)
        }
    }
}
