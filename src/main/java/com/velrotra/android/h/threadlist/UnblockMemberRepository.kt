/*
 * Sends an unblock request for one member and exposes the outcome as Resource LiveData taken from
 * NetworkBoundResource's result.
 */
package com.velrotra.android.h.threadlist

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

class UnblockMemberRepository {
    fun unblockMember(
        memberId: Int,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<Boolean>> {
        return object : NetworkBoundResource<Boolean, Boolean>(executor) {
            override fun processResponse(response: SuccessApiResponse<Boolean>): Boolean {
                // The Boolean body is not read; any response that reaches processResponse is a
                // success response, so true is reported.
                return true
            }

            override fun loadFromDb(): LiveData<ApiResponse<Boolean>> {
                // Here the load step is the unblock API call itself.
                return api.unBlockMember(memberId)
            }
        }.result
    }
}
