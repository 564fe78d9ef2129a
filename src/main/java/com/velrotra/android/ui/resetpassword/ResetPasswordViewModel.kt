/*
 * Checks usernames with a UsernameValidator and sends reset requests through a
 * ResetPasswordRepository, returning its LiveData of Resource.
 */
package com.velrotra.android.ui.resetpassword

import androidx.lifecycle.LiveData

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.resetpassword.ResetPasswordRepository
import com.velrotra.android.resetpassword.UsernameValidator
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.ResetPasswordRequestBody
import com.velrotra.android.vo.response.ResetPasswordResponse

/**
 * cache is passed only to the repository, since the base class is built without it.
 */
class ResetPasswordViewModel(private val apiService: ApiService, private val cache: ModelCache<CacheEntity>) : BaseViewModel() {

    private val repository = ResetPasswordRepository()

    private val usernameValidator = UsernameValidator()

    fun isUsernameValid(username: String): Boolean {
        return usernameValidator.isValidUsername(username)
    }

    fun requestPasswordReset(username: String): LiveData<Resource<ResetPasswordResponse>> {
        // resetPassword takes no username, so the request body has to be set on the repository
        // before that call.
        repository.updatePasswordRequestBody(ResetPasswordRequestBody(username))
        return repository.resetPassword(apiService, cache)
    }

}
