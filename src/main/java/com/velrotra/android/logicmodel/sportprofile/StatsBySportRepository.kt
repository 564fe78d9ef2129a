/*
 * Fetches stats for a sport and a list of positions, then converts the successful response into
 * MeasureSeasonItem rows. It calls the same fetchStatsBySportId endpoint as MeasureStatsRepository
 * and differs only in the PageSource it receives. loadStats builds a fresh resource per call and
 * returns its asLiveData stream.
 */
package com.velrotra.android.logicmodel.sportprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MeasureSeasonItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.MeasureStatsResponse

/**
 * The nested resource reads creator through the repository reference to run the conversion.
 */
class StatsBySportRepository(val creator: PageSource<MeasureStatsResponse, List<MeasureSeasonItem>>) {
    fun loadStats(sportID: String, api: ApiService, app: AppExecutors, positions: List<String>): LiveData<Resource<List<MeasureSeasonItem>>> {
        return StatsBySportResource(api, sportID, positions, this).asLiveData()
    }

    class StatsBySportResource(private val api: ApiService, private val sportID: String, private val positions: List<String>, private val repository: StatsBySportRepository) : NetworkBoundResource<MeasureStatsResponse, List<MeasureSeasonItem>>() {
        override fun loadFromDb(): LiveData<ApiResponse<MeasureStatsResponse>> {
            return api.fetchStatsBySportId(sportID, positions)
        }

        /**
         * Only successful responses reach here, and the PageSource decides how the body becomes
         * season items.
         */
        override fun processResponse(response: SuccessApiResponse<MeasureStatsResponse>): List<MeasureSeasonItem> {
            return repository.creator.transform(response.body)
        }
    }
}
