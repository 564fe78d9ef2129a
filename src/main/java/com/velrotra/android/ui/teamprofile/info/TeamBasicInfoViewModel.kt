/*
 * Gives the team info screen its data and web links: fetchTeamProfile asks a new
 * UserProfileRepository for the member's team data with the injected api and executor, and
 * createWebIntent wraps a URL in a WebLinkIntent and returns its view intent.
 */
package com.velrotra.android.ui.teamprofile.info

import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.h.threadlist.UserProfileRepository
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.UserTeamMemResponse

class TeamBasicInfoViewModel(
    private val api: ApiService,
    private val executor: AppExecutors
): BaseViewModel() {
    fun fetchTeamProfile(memId: Int) : LiveData<Resource<UserTeamMemResponse>> {
        return  UserProfileRepository().fetchUserTeamMem(memId, api, executor)
    }

    /**
     * The URL is used as given; in the shown caller it is already trimmed and validated.
     */
    fun createWebIntent(url: String): Intent {
        val webIntent = WebLinkIntent()
        webIntent.setUrl(url)
        return webIntent.createViewIntent()
    }

}
