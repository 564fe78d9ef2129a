/*
 * Declares skip-login: given an API service and device ID, it returns an observable Resource of
 * the skip-login response.
 */
package com.velrotra.android.auth

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SkipLoginResponse

interface AuthRepository {

    fun skipLogin(api: ApiService, deviceId: String): LiveData<Resource<SkipLoginResponse>>

}
