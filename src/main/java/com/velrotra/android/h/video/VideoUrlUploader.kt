/*
 * Sends a video id and a URL to the addVideoByUrl endpoint and reports the reply as a LiveData of
 * Resource wrapping AddVideoByUrlResponse. Each call creates a new AddVideoByUrlFetch, so requests
 * share no state. processResponse returns the server body unchanged.
 */
package com.velrotra.android.h.video

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.AddVideoByUrlResponse

class VideoUrlUploader {
    fun uploadVideoByUrl(
        videoId: Int,
        url: String,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<AddVideoByUrlResponse>> {
        // videoId and url are passed by position after named arguments, so they must stay in the
        // constructor's order.
        return AddVideoByUrlFetch(
            executor = executor,
            service = api,
            videoId,
            url
        ).asLiveData()
    }

    private class AddVideoByUrlFetch(
        executor: AppExecutors,
        private val service: ApiService,
        private val videoId: Int,
        private val url: String
    ) : NetworkBoundResource<AddVideoByUrlResponse, AddVideoByUrlResponse>(executor) {
        override fun loadFromDb(): LiveData<ApiResponse<AddVideoByUrlResponse>> {
            // videoId goes before url, which is the order the service call takes them.
            return service.addVideoByUrl(videoId, url)
        }

        override fun processResponse(response: SuccessApiResponse<AddVideoByUrlResponse>): AddVideoByUrlResponse {
            return response.body
        }
    }
}
