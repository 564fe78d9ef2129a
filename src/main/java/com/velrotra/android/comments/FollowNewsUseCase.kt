/*
 * Asks the API to follow a news thread. NetworkBoundResource turns the reply into a Boolean
 * wrapped in a Resource and exposes it as LiveData.
 */
package com.velrotra.android.comments

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.FollowNewsResponse

class FollowNewsUseCase {
    fun followNews(
        threadId: Int,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<Boolean>> =
        object: NetworkBoundResource<FollowNewsResponse, Boolean>(executor){
                override fun loadFromDb(): LiveData<ApiResponse<FollowNewsResponse>> =
                        api.followNews(threadId)
                // Only a success value equal to 1 counts as true. A missing field or any other
                // value gives false.
                override fun processResponse(response: SuccessApiResponse<FollowNewsResponse>): Boolean = response.body.success?.equals(1) ?: false
            }.asLiveData()
}
