/*
 * Requests upload info for a file identified by checksum, type and name. The uploader keeps the
 * returned upload URL, and a short path derived from it, as its own state. uploadVideoInfo passes
 * this instance into the fetch so that processResponse can write both fields. As a result,
 * getVideoPath only yields a path after a successful response has been processed.
 */
package com.velrotra.android.h.video

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.InfoVideoUploadResponse

/**
 * Fetches the video upload info for a given checksum/type/name and derives
 * the video path from the returned upload URL.
 */
class VideoInfoUploader {
    /**
     * Overwritten on every processed response, and set to null when the response has no data.
     */
    private var uploadUrl: String? = null
    /**
     * Not reset when a later URL is null, empty or too short, so it can keep the path from an
     * earlier response.
     */
    private var videoPath: String? = null

    fun getVideoPath(): String {
        // Returns an empty string until a usable URL has been processed.
        return videoPath ?: ""
    }

    fun uploadVideoInfo(
        checkSum: String,
        fileType: String,
        name: String,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<InfoVideoUploadResponse>> {
        return VideoInfoUploadFetch(
            executor = executor,
            service = api,
            checkSum,
            fileType,
            name,
            this
        ).asLiveData()
    }

    private class VideoInfoUploadFetch(
        executor: AppExecutors,
        private val service: ApiService,
        private val checkSum: String,
        private val fileType: String,
        private val name: String,
        private val uploader: VideoInfoUploader
    ) : NetworkBoundResource<InfoVideoUploadResponse, InfoVideoUploadResponse>(executor) {
        override fun loadFromDb(): LiveData<ApiResponse<InfoVideoUploadResponse>> {
            return service.getInfoUploadVideo(checkSum, fileType, name)
        }

        override fun processResponse(response: SuccessApiResponse<InfoVideoUploadResponse>): InfoVideoUploadResponse {
            uploader.uploadUrl = response.body.data?.uploadURL
            if (uploader.uploadUrl.isNullOrEmpty().not()) {
                // path part of the URL (before the query), split into segments
                val parseUrl = uploader.uploadUrl?.split("?")
                val objectNameHasLength = parseUrl?.first()?.split("/")

                // With at least 4 segments, the last three form the path. In the example above
                // that gives b/c/file.mp4.
                if (objectNameHasLength.isNullOrEmpty().not() && objectNameHasLength!!.size >= 4) {
                    val pathArray = objectNameHasLength.size
                    uploader.videoPath = "%s/%s/%s".format(
                        objectNameHasLength[pathArray - 3],
                        objectNameHasLength[pathArray - 2],
                        objectNameHasLength[pathArray - 1]
                    )
                }

            }
            // The body is returned unchanged whether or not a path was derived.
            return response.body
        }
    }
}
