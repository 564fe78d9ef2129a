/*
 * Passes schedule requests from the screen to a repository it builds itself from the injected API
 * service and cache. It returns the repository's LiveData unchanged, so callers observe its
 * Resource states directly.
 */
package com.velrotra.android.ui.more.tournaments.schedule

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.repository.schedule.ScheduleRepository
import com.velrotra.android.repository.schedule.ScheduleRepositoryImpl
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.ScheduleResponse

class ScheduleViewModel(
    api: ApiService,
    cache: ModelCache<CacheEntity>
) : BaseViewModel() {

    private val repository: ScheduleRepository = ScheduleRepositoryImpl(api, cache)

    fun getSchedule(fromDate: String, toDate: String, timezone: String): LiveData<Resource<ScheduleResponse>> =
        repository.getSchedule2(fromDate, toDate, timezone)
}
