/*
 * Contract for loading a user profile by id and for reading back the most recently loaded one
 * without a request.
 */
package com.velrotra.android.profile.edit

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.UserProfileResponse

interface ProfileSource {
    fun fetchProfile(userId: Int,
                     apiService: ApiService, executors: AppExecutors)
            : LiveData<Resource<UserProfileResponse>>
    /**
     * Null when nothing has been loaded yet.
     */
    fun getProfile(): UserProfileResponse?
}
