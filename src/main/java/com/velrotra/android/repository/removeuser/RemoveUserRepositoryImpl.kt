/*
 * Removes a user by wrapping ApiService.removeUser in an anonymous NetworkBoundResource that is
 * created for each call. loadFromDb issues the request, and processResponse returns the success
 * body unchanged, so observers see the raw server reply.
 */
package com.velrotra.android.repository.removeuser

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.RemoveUserResponse

class RemoveUserRepositoryImpl(val apiService: ApiService): RemoveUserRepository {
    override fun removeUser(userId: Int, athleteId: Int) : LiveData<Resource<RemoveUserResponse>> {
        // Uses the superclass constructor without an executor argument.
        return object : NetworkBoundResource<RemoveUserResponse, RemoveUserResponse>() {
            override fun processResponse(response: SuccessApiResponse<RemoveUserResponse>): RemoveUserResponse {
                return response.body
            }

            override fun loadFromDb(): LiveData<ApiResponse<RemoveUserResponse>> {
                return apiService.removeUser(userId, athleteId)
            }
        }.result
    }
}
