/*
 * Submits a profile video's file data, id and title to the profileUploadVideo endpoint and exposes
 * the server reply as a LiveData of Resource. Each call builds a new VideoProfileUploadFetch that
 * holds the arguments. Its loadFromDb sends them, and processResponse returns the body unchanged.
 */
package com.velrotra.android.h.video

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.VideoProfileUploadResponse

class VideoProfileUploader {
    fun uploadProfileVideo(
        fileData: String,
        videoId: Int,
        title: String,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<VideoProfileUploadResponse>> {
        // fileData, videoId and title follow the named arguments by position, so their order must
        // match the constructor's.
        return VideoProfileUploadFetch(
            executor = executor,
            service = api,
            fileData, videoId, title
        ).asLiveData()
    }

    private class VideoProfileUploadFetch(
        executor: AppExecutors,
        private val service: ApiService,
        private val fileData: String,
        private val videoId: Int,
        private val title: String
    ) : NetworkBoundResource<VideoProfileUploadResponse, VideoProfileUploadResponse>(executor) {
        override fun loadFromDb(): LiveData<ApiResponse<VideoProfileUploadResponse>> {
            // The three values go to the service in the same order they were given.
            return service.profileUploadVideo(fileData, videoId, title)
        }

        override fun processResponse(response: SuccessApiResponse<VideoProfileUploadResponse>): VideoProfileUploadResponse {
            return response.body
        }
    }
}
