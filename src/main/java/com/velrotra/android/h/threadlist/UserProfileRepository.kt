/*
 * Loads a user's team-member data and profile by user id, each through its own
 * NetworkBoundResource subclass. UserTeamMemCall normalizes the academics field of its response,
 * then stores the whole response in userTeamMem, which getUserTeamMem returns. That value stays
 * null until a successful team-member response is processed. UserProfileCall returns its body
 * unchanged and touches no repository state.
 */
package com.velrotra.android.h.threadlist

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.AcademicData
import com.velrotra.android.vo.response.UserProfileResponse
import com.velrotra.android.vo.response.UserTeamMemResponse

class UserProfileRepository {
    class UserTeamMemCall(
        appExecutors: AppExecutors,
        private val service: ApiService,
        private val userId: Int,
        private val repository: UserProfileRepository
    ) : NetworkBoundResource<UserTeamMemResponse, UserTeamMemResponse>(appExecutors) {
        override fun processResponse(response: SuccessApiResponse<UserTeamMemResponse>): UserTeamMemResponse? {
            // The response object is changed in place before it is stored and returned, and a null
            // academics value is left as it is.
            if (response.body.data?.academics != null) {
                // a list means no academic data; otherwise re-map it to AcademicData
                if (response.body.data.academics is ArrayList<*>) {
                    response.body.data.academics = null
                } else {
                    // Serializing the untyped value and parsing it back turns it into an
                    // AcademicData instance.
                    val gson = Gson()
                    response.body.data.academics = gson.fromJson(
                        gson.toJson(response.body.data.academics),
                        AcademicData::class.java
                    )
                }
            }
            // Stored before returning so that getUserTeamMem sees the latest normalized response;
            // each success replaces the previous one.
            repository.userTeamMem = response.body
            return response.body
        }


        override fun loadFromDb(): LiveData<ApiResponse<UserTeamMemResponse>> {
            return service.fetchUserProfile(userId)
        }
    }

    /**
     * Unlike UserTeamMemCall, it takes no AppExecutors and no repository reference, so it stores
     * nothing.
     */
    class UserProfileCall(
        private val service: ApiService,
        private val userId: Int
    ) : NetworkBoundResource<UserProfileResponse, UserProfileResponse>() {
        override fun processResponse(response: SuccessApiResponse<UserProfileResponse>): UserProfileResponse? {
            return response.body
        }

        override fun loadFromDb(): LiveData<ApiResponse<UserProfileResponse>> {
            return service.fetchUserByID(userId)
        }
    }

    /**
     * Last normalized team-member response, set only by UserTeamMemCall.processResponse.
     */
    private var userTeamMem: UserTeamMemResponse? = null

    fun  fetchUserTeamMem(userId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<UserTeamMemResponse>> =
        UserTeamMemCall(executor, api, userId, this).result

    fun fetchUserProfile(userId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<UserProfileResponse>> =
        UserProfileCall(api, userId).result

    fun getUserTeamMem() = userTeamMem
}
