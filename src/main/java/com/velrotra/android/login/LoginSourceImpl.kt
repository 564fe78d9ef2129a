/*
 * Implements LoginSource by wrapping each API call in a NetworkBoundResource subclass and
 * returning that subclass's result LiveData. SaveTokenFetch carries its request body in its
 * constructor. LoginFetch instead reads the body from the enclosing LoginSourceImpl, so the state
 * stored by setLoginBody is what login depends on. Both fetchers get their data from ApiService in
 * loadFromDb and return the successful response body unchanged from processResponse.
 */
package com.velrotra.android.login

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.LoginRequestBody
import com.velrotra.android.vo.request.SaveDeviceTokenBody
import com.velrotra.android.vo.response.LoginResponse
import com.velrotra.android.vo.response.SaveTokenResponse

class LoginSourceImpl: LoginSource {
    /**
     * Reading this before setLoginBody has run throws UninitializedPropertyAccessException, so
     * setLoginBody must come before LoginFetch calls loadFromDb.
     */
    private lateinit var loginBody: LoginRequestBody

    override fun saveDeviceToken(
            api: ApiService,
            body: SaveDeviceTokenBody): LiveData<Resource<SaveTokenResponse>> {
        return SaveTokenFetch(api, body).result
    }

    override fun login(api: ApiService, cache: ModelCache<CacheEntity>,
                       preference: PreferenceStore): LiveData<Resource<LoginResponse>> {
        return LoginFetch(api, this).result
    }

    class SaveTokenFetch(private val service: ApiService,
                         private val body: SaveDeviceTokenBody):
            NetworkBoundResource<SaveTokenResponse, SaveTokenResponse>() {

        override fun loadFromDb(): LiveData<ApiResponse<SaveTokenResponse>> {
            return service.saveDeviceToken(body)
        }

        override fun processResponse(response: SuccessApiResponse<SaveTokenResponse>): SaveTokenResponse {
            return response.body
        }
    }


    override fun setLoginBody(body: LoginRequestBody) {
        loginBody = body
    }

    class LoginFetch(private val service: ApiService, private val source: LoginSourceImpl):
            NetworkBoundResource<LoginResponse, LoginResponse>() {

        override fun loadFromDb(): LiveData<ApiResponse<LoginResponse>> {
            // The body is read when loadFromDb runs, not when LoginFetch is built, so a body set
            // after construction but before this call is the one passed to service.login.
            val body = source.loginBody
            return service.login(body)
        }

        override fun processResponse(response: SuccessApiResponse<LoginResponse>): LoginResponse {
            return response.body
        }
    }
}
