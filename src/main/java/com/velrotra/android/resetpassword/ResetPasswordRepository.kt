/*
 * Holds the reset-password request body and starts the request. updatePasswordRequestBody must run
 * before the resource reads passwordRequestBody.
 */
package com.velrotra.android.resetpassword

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.ResetPasswordRequestBody
import com.velrotra.android.vo.response.ResetPasswordResponse

class ResetPasswordRepository{

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var passwordRequestBody:ResetPasswordRequestBody

    fun resetPassword(api: ApiService, cache: ModelCache<CacheEntity>):LiveData<Resource<ResetPasswordResponse>>{

        // The resource keeps a reference to this repository, so it reads the body as set at that
        // time.
        val networkBoundResource = ResetPasswordResource(api,this)
        return networkBoundResource.result
    }

    fun updatePasswordRequestBody(body:ResetPasswordRequestBody)
    {
        this.passwordRequestBody = body
    }
}
