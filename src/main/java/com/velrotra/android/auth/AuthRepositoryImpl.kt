/*
 * Implements authentication by wrapping each API call in a NetworkBoundResource subclass. In each
 * subclass, loadFromDb issues the network request and processResponse shapes the successful body,
 * and the caller receives the LiveData from getResult. Skip-login passes the body through
 * unchanged. Sign-up reads the token, user type, user ID and auto-login flag out of a loosely
 * typed map, and caches the response only when a token came back.
 */
package com.velrotra.android.auth

import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.google.gson.internal.LinkedTreeMap
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.SignUpRequestBody
import com.velrotra.android.vo.response.DataSignUpResponse
import com.velrotra.android.vo.response.SignUpResponse
import com.velrotra.android.vo.response.SkipLoginResponse

/**
 * The sign-up request body is held for the instance's lifetime, so every signUp call on one
 * instance sends the same fields and file.
 */
class AuthRepositoryImpl(
    private val signUpBody: SignUpRequestBody
): AuthRepository {

    override fun skipLogin(api: ApiService, deviceId: String): LiveData<Resource<SkipLoginResponse>> {
        return SkipLoginResource(api, deviceId).getResult()
    }
    fun signUp(api: ApiService, executor: AppExecutors, cache: ModelCache<CacheEntity>): LiveData<Resource<SignUpResponse>> {
        return SignUpResource(executor, api, cache).getResult()

    }


    /**
     * A plain nested class, not inner, because skip-login needs nothing from the outer repository.
     */
    private class SkipLoginResource(private val apiService: ApiService, private val deviceUid: String):
        NetworkBoundResource<SkipLoginResponse, SkipLoginResponse>() {
        override fun loadFromDb(): LiveData<ApiResponse<SkipLoginResponse>> {
            // Despite its name, this performs the network call; nothing is read from local
            // storage.
            return apiService.skipLogin(deviceID = deviceUid)
                }

        override fun processResponse(response: SuccessApiResponse<SkipLoginResponse>): SkipLoginResponse {
            return response.body
        }
    }

    /**
     * Declared inner so that loadFromDb can reach the outer signUpBody, and the executor is handed
     * on to the base resource.
     */
    private inner class SignUpResource(executor: AppExecutors, private val apiService: ApiService, private val cache: ModelCache<CacheEntity>): NetworkBoundResource<SignUpResponse, SignUpResponse>(executor) {
        override fun loadFromDb(): LiveData<ApiResponse<SignUpResponse>> {
            return apiService.signUp(signUpBody.mapToRequestBody(), signUpBody.createFileRequest())
        }

        override fun processResponse(response: SuccessApiResponse<SignUpResponse>): SignUpResponse {
            // Gson leaves untyped JSON objects as LinkedTreeMap and arrays as ArrayList. Only the
            // map form is parsed; null or list data is returned untouched.
            val isList = response.body.data is ArrayList<*>
            if (response.body.data != null && !isList && response.body.data is LinkedTreeMap<*, *>) {
                val dataSignUpResponse = DataSignUpResponse()
                dataSignUpResponse.token =
                    response.body.data["token"]?.toString() ?: ""
                // Gson stores JSON numbers as Double, so 2 arrives as 2.0, and "2.0" becomes 2. A
                // missing key turns into the text "null", which fails to parse and yields 0.
                dataSignUpResponse.userType =
                    response.body.data["userType"].toString().toDoubleOrNull()?.toInt() ?: 0
                dataSignUpResponse.userID =
                    response.body.data["userID"].toString().toDoubleOrNull()?.toInt() ?: 0
                // The server says whether the new account may log in at once; when it does not say, the default stands.
                dataSignUpResponse.isAutoLoginAllowed =
                    response.body.data["isAutoLoginAllowed"] as? Boolean ?: dataSignUpResponse.isAutoLoginAllowed

                // The parsed data is attached and the body is cached only when a non-empty token
                // was returned, so a response without a token never replaces the cached one.
                if (!TextUtils.isEmpty(dataSignUpResponse.token)) {
                    response.body.dataSign = dataSignUpResponse
                    cache.put(response.body)
                }
            }
            // The same body object is returned in every case, carrying dataSign only when the
            // token check passed.
            return response.body
        }
    }
}
