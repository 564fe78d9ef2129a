/*
 * Declares removal of a user, given a user id and an athlete id, with the server reply returned as
 * a LiveData Resource.
 */
package com.velrotra.android.repository.removeuser

import androidx.lifecycle.LiveData
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.RemoveUserResponse

interface RemoveUserRepository {
    fun removeUser(userId: Int, athleteId: Int) : LiveData<Resource<RemoveUserResponse>>
}
