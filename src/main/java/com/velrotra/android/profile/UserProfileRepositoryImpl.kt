/*
 * Fetches and updates the user profile through the API and stores each successful response in the
 * supplied cache. Each public call builds a fresh NetworkBoundResource subclass and returns its
 * LiveData. The fetch source also writes the response's profile data back into this repository,
 * and getResult returns that value. Updates leave the field alone, so getResult keeps the last
 * fetched data until another fetch succeeds.
 */
package com.velrotra.android.profile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.UserProfileRequestBody
import com.velrotra.android.vo.response.EditUserProfileResponse
import com.velrotra.android.vo.response.UserProfileData
import com.velrotra.android.vo.response.UserProfileResponse

/**
 * Repository for managing UserProfile actions
 */
class UserProfileRepositoryImpl : UserProfileRepository {

    /**
     * Assigned only through setUserProfileData. It stays null until a fetch response has been
     * processed.
     */
    private var userProfileData: UserProfileData? = null

    override fun getResult(): UserProfileData? {
        return userProfileData
    }

    override fun updateUserProfile(
        api: ApiService,
        cache: ModelCache<CacheEntity>,
        body: UserProfileRequestBody
    ): LiveData<Resource<EditUserProfileResponse>> {
        // A new source is built for every call, and it holds this request body.
        return ProfileUpdateSource(api, body, cache).getResult()
    }

    override fun fetchUserProfile(
        api: ApiService,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<UserProfileResponse>> {
        // Passing this lets the fetch source store the profile data on this repository instance.
        return ProfileFetchSource(api, this, cache).getResult()
    }

    companion object {
        /**
         * Routes the nested fetch source's write to the private field. This is the only place that
         * field is assigned.
         */
        private fun setUserProfileData(
            repository: UserProfileRepositoryImpl,
            userProfileData: UserProfileData?
        ) {
            repository.userProfileData = userProfileData
        }
    }

    class ProfileFetchSource(
        private val apiService: ApiService,
        private val repository: UserProfileRepositoryImpl,
        private val cache: ModelCache<CacheEntity>
    ) : NetworkBoundResource<UserProfileResponse, UserProfileResponse>() {

        /**
         * No local store is read here: the result is the LiveData of the API call.
         */
        override fun loadFromDb(): LiveData<ApiResponse<UserProfileResponse>> {
            return apiService.getUserProfile()
        }

        override fun processResponse(response: SuccessApiResponse<UserProfileResponse>): UserProfileResponse {
            val userProfileResponse = response.body
            // The field is set before caching, so getResult reflects this response once processing
            // returns.
            setUserProfileData(repository, userProfileResponse.userProfileData)
            cache.put(userProfileResponse)
            return userProfileResponse
        }
    }

    class ProfileUpdateSource(
        private val apiService: ApiService,
        private val userProfileRequest: UserProfileRequestBody,
        private val cache: ModelCache<CacheEntity>
    ) : NetworkBoundResource<EditUserProfileResponse, EditUserProfileResponse>() {

        /**
         * Both arguments are built from the same request body, from mapToRequestBody and
         * createFileRequest.
         */
        override fun loadFromDb(): LiveData<ApiResponse<EditUserProfileResponse>> {
            return apiService.updateUserProfile(
                userProfileRequest.mapToRequestBody(),
                userProfileRequest.createFileRequest()
            )
        }

        override fun processResponse(response: SuccessApiResponse<EditUserProfileResponse>): EditUserProfileResponse {
            val editUserProfileResponse = response.body
            // Only the cache receives the edit response; the repository's profile field keeps its
            // earlier value.
            cache.put(editUserProfileResponse)
            return editUserProfileResponse
        }
    }
}
