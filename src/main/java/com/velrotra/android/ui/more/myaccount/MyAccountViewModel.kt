/*
 * Passes the account screen's calls through to a user-profile repository and an input validator,
 * and gives the repository the API service and model cache that this view model received. The
 * activity uses fetchUserProfile and updateUserProfile as LiveData streams, reads the held profile
 * back with getUserProfileData when it builds a request, and checks input with the two validator
 * methods.
 */
package com.velrotra.android.ui.more.myaccount

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.profile.InputValidator
import com.velrotra.android.profile.InputValidatorImpl
import com.velrotra.android.profile.UserProfileRepository
import com.velrotra.android.profile.UserProfileRepositoryImpl
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.UserProfileRequestBody
import com.velrotra.android.vo.response.EditUserProfileResponse
import com.velrotra.android.vo.response.UserProfileData
import com.velrotra.android.vo.response.UserProfileResponse

class MyAccountViewModel(private val api: ApiService, private val cache : ModelCache<CacheEntity>) : BaseViewModel() {
    /**
     * Each view model creates its own repository and validator instead of receiving them through
     * the constructor.
     */
    private val repository : UserProfileRepository = UserProfileRepositoryImpl()
    private val validator : InputValidator = InputValidatorImpl()

    fun fetchUserProfile() : LiveData<Resource<UserProfileResponse>> {
        return repository.fetchUserProfile(api, cache)
    }

    fun updateUserProfile(body: UserProfileRequestBody) : LiveData<Resource<EditUserProfileResponse>> {
        return repository.updateUserProfile(api, cache, body)
    }

    /**
     * Returns whatever the repository holds as its result; the activity gets null when nothing is
     * held and then sends no update.
     */
    fun getUserProfileData() : UserProfileData? {
        return repository.getResult()
    }

    fun isEmailValid(email : String) : Boolean {
        return validator.isEmailValid(email)
    }

    fun isPasswordConfirmed(password: String, repassword : String) : Boolean {
        return validator.isPasswordConfirmed(password, repassword)
    }
}
