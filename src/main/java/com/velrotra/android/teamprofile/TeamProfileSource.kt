/*
 * Contract for loading a team's profile rows as LiveData of a Resource. The API service and
 * executors are passed in on each call rather than held by the implementation.
 */
package com.velrotra.android.teamprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.memprofile.memprof.items.MemberProfileItem
import com.velrotra.android.vo.Resource

interface TeamProfileSource {
    fun loadTeamProfile(
        teamId: Int,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<MemberProfileItem>>>
}
