/*
 * Sends an invitation by wrapping the API call in a NetworkBoundResource, whose result LiveData
 * goes back to the caller.
 */
package com.velrotra.android.h.invitecontacts

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.InviteFriendBody

class InviteFriendRepositoryImpl : InviteFriendRepository {

    override fun invite(body: InviteFriendBody, api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean>> =
        SendInviteResource(api, body).getResult()

    class SendInviteResource(private val api: ApiService, private val body: InviteFriendBody) : NetworkBoundResource<Void, Boolean>() {
        override fun loadFromDb(): LiveData<ApiResponse<Void>> = api.sendInvite(body)

        // The body is Void and only success responses reach this, so each one maps to true.
        override fun processResponse(response: SuccessApiResponse<Void>): Boolean = true
    }
}
