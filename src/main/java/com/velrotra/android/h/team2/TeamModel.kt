/*
 * Describes a source of teams for one event: set the event id, then load; teams holds the latest
 * loaded list.
 */
package com.velrotra.android.h.team2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

interface TeamModel<T> {
    val teams: List<T>?
    fun setEventId(eventId: String)
    fun loadTeams(
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<@JvmSuppressWildcards T>>>
}
