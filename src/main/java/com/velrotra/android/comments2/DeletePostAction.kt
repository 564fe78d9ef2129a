/*
 * Deletes a post through a NetworkBoundResource and reports whether the server confirmed it.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.DeletePostResponse

class DeletePostAction {
    class DeletePostCall(executor: AppExecutors, private val service: ApiService, private val postId: Int) : NetworkBoundResource<DeletePostResponse, Boolean>(executor) {
        override fun processResponse(response: SuccessApiResponse<DeletePostResponse>): Boolean {
            // Only a success value of exactly 1 gives true; 0, any other number or a missing value
            // gives false.
            return response.body.success?.let { e -> 1 == e } ?: false
        }

        override fun loadFromDb(): LiveData<ApiResponse<DeletePostResponse>>
             = service.deletePost(postId)
    }

    /**
     * Each call builds a fresh DeletePostCall and returns its result LiveData.
     */
    fun deletePost(postId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean>> {
        return DeletePostCall(executor, api, postId).result
    }


}
