/*
 * Sends create and delete requests for sport profiles through ApiService and exposes each result
 * as LiveData of Resource. Each call builds a new private task, a NetworkBoundResource given the
 * caller's AppExecutors. The task's loadFromDb makes the API call, and its processResponse returns
 * the successful body unchanged.
 */
package com.velrotra.android.logicmodel.sportprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.AddSportProfileBody
import com.velrotra.android.vo.response.AddSportProfileResponse
import com.velrotra.android.vo.response.RemoveSportProfileResponse

/**
 * The nested tasks reach apiService through the repository reference they hold.
 */
class   SportProfileRepository(val apiService: ApiService) : SportProfileDataSource<AddSportProfileResponse> {
    override fun addSportProfile(body: AddSportProfileBody, appExecutors: AppExecutors): LiveData<Resource<AddSportProfileResponse>> {
        return AddSportProfileTask(appExecutors, this, body).asLiveData()
    }

    override fun removeSportProfile(id: Int, appExecutors: AppExecutors): LiveData<Resource<RemoveSportProfileResponse>> {
        return RemoveSportProfileTask(appExecutors, this, id).asLiveData()
    }

    /**
     * The executors are passed to NetworkBoundResource.
     */
    private class AddSportProfileTask(appExecutors: AppExecutors, private val repository: SportProfileRepository, private val body: AddSportProfileBody) : NetworkBoundResource<AddSportProfileResponse, AddSportProfileResponse>(appExecutors) {
        override fun loadFromDb(): LiveData<ApiResponse<AddSportProfileResponse>> {
            // Three arguments are built from the body in this order: the mapped fields, a game
            // schedule file request and an organization image file request.
            return repository.apiService.createSportProfile(body.mapToRequestBody(), body.createGameScheduleFileRequest(),
                    body.createOrgImageFileRequest())
        }

        /**
         * Input and result types are the same, so the successful body is passed through without
         * conversion.
         */
        override fun processResponse(response: SuccessApiResponse<AddSportProfileResponse>): AddSportProfileResponse {
            return  response.body
        }
    }

    /**
     * The executors are passed to NetworkBoundResource.
     */
    private class RemoveSportProfileTask(appExecutors: AppExecutors, private val repository: SportProfileRepository, private val id: Int) : NetworkBoundResource<RemoveSportProfileResponse, RemoveSportProfileResponse>(appExecutors) {
        override fun loadFromDb(): LiveData<ApiResponse<RemoveSportProfileResponse>> {
            // Only the numeric profile id is sent.
            return repository.apiService.removeSportProfile(id)
        }

        override fun processResponse(response: SuccessApiResponse<RemoveSportProfileResponse>): RemoveSportProfileResponse {
            return response.body
        }
    }
}
