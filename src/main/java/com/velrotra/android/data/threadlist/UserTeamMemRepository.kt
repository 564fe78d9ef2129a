/*
 * Fetches one user's team membership and profile from the fetchUserProfile endpoint, wrapped as a
 * Resource. fetchUserTeamMem builds a UserTeamMemCall for the given id and returns its result
 * LiveData. The call passes the endpoint's LiveData to the base class through loadFromDb, and
 * processResponse hands on the successful body unchanged.
 */
package com.velrotra.android.data.threadlist

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.UserTeamMemResponse

/**
 * A member with the teams and profile the edit screens fill from: the fetchUserProfile endpoint by user id.
 */
class UserTeamMemRepository {

    class UserTeamMemCall(
        appExecutor: AppExecutors,
        private val api: ApiService,
        private val userId: Int
    ) : NetworkBoundResource<UserTeamMemResponse, UserTeamMemResponse?>(appExecutor) {

        override fun loadFromDb(): LiveData<ApiResponse<UserTeamMemResponse>> = api.fetchUserProfile(userId)

        override fun processResponse(response: SuccessApiResponse<UserTeamMemResponse>): UserTeamMemResponse? = response.body
    }

    /**
     * Each call builds a fresh UserTeamMemCall, so no state is shared between requests.
     */
    fun fetchUserTeamMem(userId: Int, api: ApiService, appExecutor: AppExecutors): LiveData<Resource<UserTeamMemResponse?>> =
        UserTeamMemCall(appExecutor, api, userId).result
}
