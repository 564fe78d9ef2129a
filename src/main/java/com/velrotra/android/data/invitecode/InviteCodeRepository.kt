/*
 * Activates an invite code by sending the body through the API and exposing the outcome as a
 * LiveData of Resource. The nested fetch extends NetworkBoundResource, and its loadFromDb makes
 * the network call instead of reading a database. Success and error replies are both turned into
 * an ActivateInviteCodeResponse, so an error still yields a parsed response object.
 */
package com.velrotra.android.data.invitecode

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.ErrorApiResponse
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.ActivateInviteCodeBody
import com.velrotra.android.vo.response.ActivateInviteCodeResponse

class InviteCodeRepository : InviteCodeSource {
    override fun activateInviteCode(
        body: ActivateInviteCodeBody,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<ActivateInviteCodeResponse>> {
        // Builds a new fetch object on each call and returns its result LiveData.
        return ActivateInviteCodeFetch(executor, api, body).result
    }

    private class ActivateInviteCodeFetch(
        executor: AppExecutors,
        val api: ApiService,
        val body: ActivateInviteCodeBody
    ) :
        NetworkBoundResource<ActivateInviteCodeResponse, ActivateInviteCodeResponse>(executor) {
        override fun loadFromDb(): LiveData<ApiResponse<ActivateInviteCodeResponse>> {
            return api.activeInviteCode(body)
        }

        /**
         * Returns false, which opts this request out of the base class's default error display.
         */
        override fun shouldShowDefaultError(): Boolean {
            return false
        }

        // The error body carries the same JSON shape as a successful response.
        override fun processErrorResponse(response: ErrorApiResponse<ActivateInviteCodeResponse>): ActivateInviteCodeResponse? {
            // Parses the raw error text with Gson. Empty text gives null, and text that is not
            // valid JSON makes fromJson throw JsonSyntaxException.
            return Gson().fromJson(
                response.errorMessage,
                ActivateInviteCodeResponse::class.java
            )
        }

        override fun processResponse(response: SuccessApiResponse<ActivateInviteCodeResponse>): ActivateInviteCodeResponse? {
            return response.body
        }

    }

}
