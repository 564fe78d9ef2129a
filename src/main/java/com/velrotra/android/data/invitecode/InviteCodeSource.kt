/*
 * Contract for activating an invite code: the caller supplies the API and executors and observes
 * the server's reply as a LiveData of Resource.
 */
package com.velrotra.android.data.invitecode

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.ActivateInviteCodeBody
import com.velrotra.android.vo.response.ActivateInviteCodeResponse

interface InviteCodeSource {
    fun activateInviteCode(body: ActivateInviteCodeBody, api: ApiService, executor: AppExecutors):
            LiveData<Resource<ActivateInviteCodeResponse>>
}
