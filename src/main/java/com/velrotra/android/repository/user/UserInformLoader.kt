/*
 * Sends a user-inform request with a token and a body, and yields the response body text as the
 * Resource value. load starts a Fetch that reads the token and the body from this loader. Its
 * loadFromDb makes the api.userInform call, and its processResponse returns the body unchanged.
 */
package com.velrotra.android.repository.user

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.UserInformedBody

class UserInformLoader(private val token: String, private val body: UserInformedBody)
    : ResourceLoader<String> {

    override fun load(api: ApiService, executor: AppExecutors): LiveData<Resource<String>> {
        return Fetch(executor, api, this).result
    }

    private class Fetch(appExecutors: AppExecutors,
                        private val api: ApiService,
                        private val loader: UserInformLoader)
        : NetworkBoundResource<String, String>(appExecutors) {

        /**
         * The body comes first and the token second, in the order userInform takes them.
         */
        override fun loadFromDb(): LiveData<ApiResponse<String>> {
            return api.userInform(loader.body, loader.token)
        }

        override fun processResponse(response: SuccessApiResponse<String>): String {
            return response.body
        }
    }
}
