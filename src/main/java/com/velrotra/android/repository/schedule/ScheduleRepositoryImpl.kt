/*
 * Fetches the schedule for a date range by wrapping ApiService.getSchedule in an anonymous
 * NetworkBoundResource and returning its result. The success body is passed through unchanged.
 */
package com.velrotra.android.repository.schedule

import androidx.lifecycle.LiveData
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.ScheduleResponse

class ScheduleRepositoryImpl(private val apiService: ApiService, private val cache: ModelCache<CacheEntity>): ScheduleRepository {
    override fun getSchedule2(fromDate: String, toDate: String, timezone: String): LiveData<Resource<ScheduleResponse>> {
        return object : NetworkBoundResource<ScheduleResponse, ScheduleResponse>() {
            override fun processResponse(response: SuccessApiResponse<ScheduleResponse>)= response.body

            /**
             * The three strings go to the API as given; no format check is made here.
             */
            override fun loadFromDb() = apiService.getSchedule(fromDate, toDate, timezone)
        }.result
    }
}
