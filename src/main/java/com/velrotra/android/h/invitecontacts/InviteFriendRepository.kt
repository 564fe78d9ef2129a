/*
 * Sends a friend invitation through the API and exposes the outcome as LiveData of a Resource
 * holding a Boolean.
 */
package com.velrotra.android.h.invitecontacts

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.InviteFriendBody

interface InviteFriendRepository {
    fun invite(body: InviteFriendBody, api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean>>
}
