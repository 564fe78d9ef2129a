/*
 * Implements LogoutDataSource by wrapping api.logout() in an anonymous NetworkBoundResource, whose
 * result LiveData is what callers observe.
 */
package com.velrotra.android.h.logout

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.LogoutResponse

class LogoutRepository(private val api: ApiService) : LogoutDataSource {

    override fun logout2(): LiveData<Resource<LogoutResponse>> {
        return object : NetworkBoundResource<LogoutResponse, LogoutResponse>() {

            /**
             * Supplies the API call itself as the source, so no database is read here.
             */
            override fun loadFromDb(): LiveData<ApiResponse<LogoutResponse>> {
                return api.logout()
            }

            /**
             * Both type parameters are LogoutResponse, so the body passes through unmapped.
             */
            override fun processResponse(response: SuccessApiResponse<LogoutResponse>): LogoutResponse {
                return response.body
            }

        }.result
    } // logout2

}
