/*
 * Gives the member list screen team join and leave requests, each returned as LiveData of a
 * Resource for the caller to observe, and keeps the in-memory member list in step after a change.
 */
package com.velrotra.android.ui.eventteams.teammember

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.h.team3.FanTeamJoiner
import com.velrotra.android.h.team3.FanTeamLeaver
import com.velrotra.android.h.team3.FeetInchesFormatter
import com.velrotra.android.h.team3.TeamJoinAction
import com.velrotra.android.h.team3.TeamLeaveAction
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.MemberEventTeams

class EventTeamMemberViewModel(private val api: ApiService, private val executor: AppExecutors) : BaseViewModel() {

    private val addRepository: TeamJoinAction = FanTeamJoiner()
    private val removeRepository: TeamLeaveAction = FanTeamLeaver()

    /**
     * Formats the given number with FeetInchesFormatter; the member list passes a member's height
     * here.
     */
    fun getPositionName(position: Int): String {
        return FeetInchesFormatter().formatHeight(position)
    }

    fun addToWatchlist(teamId: Int): LiveData<Resource<Boolean>> =
        addRepository.joinFanTeam(teamId, api, executor)

    fun removeFromWatchlist(teamId: Int): LiveData<Resource<Boolean>> =
        removeRepository.leaveFanTeam(teamId, api, executor)

    /**
     * Sets inWatchlist on the first member whose ID matches; a null list or no match changes
     * nothing.
     */
    fun updateWatchlistState(memberId: Int, value: Boolean, activityMembers: List<MemberEventTeams>?) {
        activityMembers?.find { it.ID == memberId }?.inWatchlist = value
    }

}
