/*
 * Sends a block request for one user id and reports the outcome as LiveData of Resource of
 * Boolean. blockMember builds a new BlockMemberCall with the given executors and service. Its
 * loadFromDb wraps the id in BlockMemberBody.
 */
package com.velrotra.android.h.threadlist

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.BlockMemberBody

class BlockMemberRepository {
    class BlockMemberCall(
        appExecutors: AppExecutors,
        private val service: ApiService,
        private val userId: Int
    ) : NetworkBoundResource<Boolean, Boolean>(appExecutors) {
        /**
         * The body is ignored, and any response that reaches this method maps to true.
         */
        override fun processResponse(response: SuccessApiResponse<Boolean>): Boolean {
            return true
        }

        override fun loadFromDb(): LiveData<ApiResponse<Boolean>> {
            return service.blockMember(BlockMemberBody(userId))
        }
    }

    fun blockMember(userId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean>> =
        BlockMemberCall(executor, api, userId).result
}
