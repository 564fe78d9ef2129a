/*
 * Contract for the fan-team leave call; FanTeamLeaver returns true only when success equals 1.
 */
package com.velrotra.android.h.team3

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

interface TeamLeaveAction {

    fun leaveFanTeam(teamId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean>>

}
