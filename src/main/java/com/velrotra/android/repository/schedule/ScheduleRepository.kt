/*
 * Declares a schedule lookup for a date range and time zone, all passed as strings, returned as a
 * LiveData Resource.
 */
package com.velrotra.android.repository.schedule

import androidx.lifecycle.LiveData
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.ScheduleResponse

interface ScheduleRepository {
    fun getSchedule2(fromDate: String, toDate: String, timezone: String): LiveData<Resource<ScheduleResponse>>
}
