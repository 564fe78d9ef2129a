/*
 * Holds the screen's user id and parent flag and passes loading and saving to repositories it
 * builds itself. One repository fetches the profile and serves the cached copy, another loads
 * team-member data, and a third sends the update together with the model cache. Only the API
 * service, executors and cache come in through the constructor. The fragment must set userId
 * before calling observeUserProfile, which reads that field.
 */
package com.velrotra.android.ui.memprofile.editaboutme

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.profile.edit.ProfileRepository
import com.velrotra.android.profile.edit.ProfileSource
import com.velrotra.android.h.threadlist.UserProfileRepository
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.UserProfileRequestBody
import com.velrotra.android.vo.response.EditUserProfileResponse
import com.velrotra.android.vo.response.UserProfileData
import com.velrotra.android.vo.response.UserProfileResponse
import com.velrotra.android.vo.response.UserTeamMemResponse

class EditAboutMeViewModel (
    private val api: ApiService,
    private val appExecutor: AppExecutors,
    private val cache: ModelCache<CacheEntity>
) : BaseViewModel() {
    private val userProfileRepository : ProfileSource = ProfileRepository()
    /**
     * Stays -1 until the fragment assigns it; observeUserProfile sends whatever value it holds at
     * call time.
     */
    var userId = -1
    private var userTeamMemRepository = UserProfileRepository()
    private val editProfileRepository : com.velrotra.android.profile.UserProfileRepository =
        com.velrotra.android.profile.UserProfileRepositoryImpl()

    // Set when the screen was opened for a parent
    private var parent: Boolean = false

    fun setIsParent(value: Boolean) {
        parent = value
    }

    fun getIsParent() = parent

    /**
     * Returns whatever the profile repository currently holds, or null if it has nothing. The
     * fragment skips saving when this is null.
     */
    fun getUserProfile(): UserProfileData? {
        val response = userProfileRepository.getProfile()
        return response?.userProfileData
    }

    fun observeUserProfile(): LiveData<Resource<UserProfileResponse>> {
        return userProfileRepository.fetchProfile(userId, api, appExecutor)
    }

    fun updateUserProfile(body : UserProfileRequestBody): LiveData<Resource<EditUserProfileResponse>> {
        return editProfileRepository.updateUserProfile(api, cache, body)
    }

    /**
     * Takes the id as a parameter rather than reading the userId field.
     */
    fun loadUserTeamMember(userId : Int): LiveData<Resource<UserTeamMemResponse>> {
        return userTeamMemRepository.fetchUserTeamMem(userId, api, appExecutor)
    }

}
