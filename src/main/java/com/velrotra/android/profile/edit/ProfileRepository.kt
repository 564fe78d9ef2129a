/*
 * Fetches a user profile by id and keeps the last successful body in memory, so getProfile can
 * return it without another request. Each fetchProfile call builds a new fetcher that writes back
 * into this repository.
 */
package com.velrotra.android.profile.edit

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.UserProfileResponse

class ProfileRepository : ProfileSource {

    /**
     * Null until a fetch succeeds; each later successful fetch overwrites it.
     */
    private var profile: UserProfileResponse? = null

    override fun getProfile(): UserProfileResponse? {
        return profile
    }

    class UserProfileFetcher(
        private val apiService: ApiService, private val userId: Int, val repo: ProfileRepository
    ) : NetworkBoundResource<UserProfileResponse, UserProfileResponse>() {

        override fun loadFromDb(): LiveData<ApiResponse<UserProfileResponse>> {
            return apiService.fetchUserByID(userId)
        }

        override fun processResponse(response: SuccessApiResponse<UserProfileResponse>): UserProfileResponse? {
            // Side effect before returning: the repository field is updated so that getProfile
            // sees this response.
            repo.profile = response.body
            return response.body
        }
    }

    override fun fetchProfile(
        userId: Int,
        apiService: ApiService,
        executors: AppExecutors
    ): LiveData<Resource<UserProfileResponse>> {
        return UserProfileFetcher(apiService, userId, this).asLiveData()
    }
}
