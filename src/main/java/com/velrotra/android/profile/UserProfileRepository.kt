/*
 * Defines the profile repository: a fetch and an update that each take the API service and a cache
 * and report progress as LiveData of Resource, plus a getter for profile data held by the
 * repository.
 */
package com.velrotra.android.profile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.UserProfileRequestBody
import com.velrotra.android.vo.response.EditUserProfileResponse
import com.velrotra.android.vo.response.UserProfileData
import com.velrotra.android.vo.response.UserProfileResponse

interface UserProfileRepository {

    fun getResult(): UserProfileData?

    fun updateUserProfile(
        apiService: ApiService,
        cache: ModelCache<CacheEntity>,
        userProfileRequest: UserProfileRequestBody
    ): LiveData<Resource<EditUserProfileResponse>>

    fun fetchUserProfile(
        apiService: ApiService,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<UserProfileResponse>>
}
