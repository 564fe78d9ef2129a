/*
 * Exposes invite-code activation to ActivateFriendActivity by wrapping the hash in an
 * ActivateInviteCodeBody and handing it, with the injected ApiService and AppExecutors, to
 * InviteCodeRepository.
 */
package com.velrotra.android.ui.activatefriend

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.data.invitecode.InviteCodeRepository
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.ActivateInviteCodeBody
import com.velrotra.android.vo.response.ActivateInviteCodeResponse

class ActivateFriendViewModel (private val apiService: ApiService,
                               private val executor: AppExecutors) : BaseViewModel() {

    fun activateInviteCode(inviteHash: String): LiveData<Resource<ActivateInviteCodeResponse>> {
        // A new repository is built on each call, so repeated calls each return their own
        // LiveData.
        val inviteCodeRepository = InviteCodeRepository()
        return inviteCodeRepository.activateInviteCode(
            ActivateInviteCodeBody(inviteHash), apiService, executor)
    }
}
