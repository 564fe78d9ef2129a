/*
 * Carries out the profile edit contract by building a fresh one-shot fetcher on each call. The
 * fetcher passes the caller's fields and optional file to apiService.updateUserProfile and returns
 * a successful response's body unchanged. Nothing is cached or shared between calls.
 */
package com.velrotra.android.profile.edit

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.EditUserProfileResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ProfileEditor : ProfileEditSource {

    class ProfileUpdateFetcher(
        executors: AppExecutors, private val apiService: ApiService,
        private val body: HashMap<String, RequestBody>,
        private val file: MultipartBody.Part?
    ) : NetworkBoundResource<EditUserProfileResponse, EditUserProfileResponse>(executors) {

        /**
         * Returns the upload call's stream directly; no stored copy is read first.
         */
        override fun loadFromDb(): LiveData<ApiResponse<EditUserProfileResponse>> {
            return apiService.updateUserProfile(body, file)
        }

        override fun processResponse(response: SuccessApiResponse<EditUserProfileResponse>): EditUserProfileResponse? {
            return response.body
        }

        /**
         * Returns false for profile edits, which switches off whatever NetworkBoundResource gates
         * on this flag.
         */
        override fun shouldShowDefaultError(): Boolean = false
    }

    override fun updateProfile(
        body: HashMap<String, RequestBody>,
        file: MultipartBody.Part?,
        apiService: ApiService,
        executors: AppExecutors
    ): LiveData<Resource<EditUserProfileResponse>> {
        return ProfileUpdateFetcher(executors, apiService, body, file).asLiveData()
    }
}
