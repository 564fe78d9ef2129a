/*
 * Contract for loading event team items as Resource values through LiveData. Fetch and refresh
 * each come in two forms, one of which takes a PagingState so callers can pass offset, page size
 * and query; getTeamItems returns a plain list without a LiveData round trip.
 */
package com.velrotra.android.eventteams

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.eventteams.teamitem.EventTeamItem
import com.velrotra.android.vo.Resource

interface TeamLookupSource
{
    fun fetchTeams(api: ApiService, executor: AppExecutors): LiveData<Resource<List<EventTeamItem>>>
    fun refreshTeams(api: ApiService, executor: AppExecutors): LiveData<Resource<List<EventTeamItem>>>
    fun fetchTeamsWithState(
        state: PagingState,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<EventTeamItem>>>
    fun refreshTeamsWithState(
        state: PagingState,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<EventTeamItem>>>
    fun getTeamItems(): List<EventTeamItem>
}
