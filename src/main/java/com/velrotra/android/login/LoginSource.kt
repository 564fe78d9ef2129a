/*
 * Declares the login data operations, each returning LiveData of Resource so callers can observe
 * the state and outcome of a request. One operation saves a device token; the other logs in using
 * a body supplied earlier through setLoginBody. login also receives a cache and a preference
 * store.
 */
package com.velrotra.android.login

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.LoginRequestBody
import com.velrotra.android.vo.request.SaveDeviceTokenBody
import com.velrotra.android.vo.response.LoginResponse
import com.velrotra.android.vo.response.SaveTokenResponse

interface LoginSource {
    fun saveDeviceToken(api: ApiService,
                        body: SaveDeviceTokenBody):LiveData<Resource<SaveTokenResponse>>
    fun login(api: ApiService, loginDao: ModelCache<CacheEntity>,
              preference: PreferenceStore): LiveData<Resource<LoginResponse>>
    fun setLoginBody(body: LoginRequestBody)
}
