/*
 * Deletes one video by id and reports the outcome as a LiveData of Resource that wraps the
 * server's DeleteMyVideoResponse. deleteVideo creates a new DeleteVideoFetch for every call. Its
 * loadFromDb issues deleteMyVideo, and processResponse returns the body unchanged, so the caller
 * sees exactly what the server sent.
 */
package com.velrotra.android.h.video

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.DeleteMyVideoResponse

class VideoDeleter {
    fun deleteVideo(
        videoId: Int,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<DeleteMyVideoResponse>> {
        // videoId is passed by position after named arguments, so it must stay third to match the
        // constructor.
        return DeleteVideoFetch(
            executor = executor,
            service = api,
            videoId
        ).asLiveData()
    }

    private class DeleteVideoFetch(
        executor: AppExecutors,
        private val service: ApiService,
        private val videoId: Int
    ) : NetworkBoundResource<DeleteMyVideoResponse, DeleteMyVideoResponse>(executor) {
        override fun loadFromDb(): LiveData<ApiResponse<DeleteMyVideoResponse>> {
            return service.deleteMyVideo(videoId)
        }

        override fun processResponse(response: SuccessApiResponse<DeleteMyVideoResponse>): DeleteMyVideoResponse {
            return response.body
        }
    }
}
