/*
 * Wraps the reset-password API call in NetworkBoundResource through its no-argument constructor.
 * loadFromDb sends the repository's current passwordRequestBody through api.resetPassword, and
 * processResponse returns the success body unchanged. No error handler is overridden here, so
 * errors go through whatever the base class does.
 */
package com.velrotra.android.resetpassword

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.vo.response.ResetPasswordResponse

class ResetPasswordResource(private val api:ApiService, private val repository:ResetPasswordRepository) : NetworkBoundResource<ResetPasswordResponse,ResetPasswordResponse>(){

    override fun processResponse(response: SuccessApiResponse<ResetPasswordResponse>): ResetPasswordResponse {
        return response.body
    }

    override fun loadFromDb(): LiveData<ApiResponse<ResetPasswordResponse>> {
         return api.resetPassword(repository.passwordRequestBody)
    }
}
