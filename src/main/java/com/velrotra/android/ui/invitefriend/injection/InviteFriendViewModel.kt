/*
 * Sends invites by wrapping the message and contacts in an InviteFriendBody. It passes that body,
 * with the injected ApiService and AppExecutors, to a new InviteFriendRepositoryImpl on each call.
 * The fragment observes the returned LiveData's Resource status.
 */
package com.velrotra.android.ui.invitefriend.injection

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.invitecontacts.InviteFriendRepositoryImpl
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.ContactBody
import com.velrotra.android.vo.request.InviteFriendBody
import javax.inject.Inject

class InviteFriendViewModel @Inject constructor(
    private val api: ApiService, private val executor: AppExecutors,
) : BaseViewModel() {

    fun sendInvites(message: String, contact: List<ContactBody>): LiveData<Resource<Boolean>> {
        return InviteFriendRepositoryImpl().invite(InviteFriendBody(message, contact), api, executor)
    }
}
