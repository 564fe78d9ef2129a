/*
 * Creates a post on the server from a list of media strings plus an optional caption, owner, post
 * type, location, tag and mentions. uploadPost forwards every argument into a new
 * PostUploadFetcher. The fetcher's loadFromDb packs the arguments into an UploadPostBody for
 * ApiService.uploadPost, and processResponse returns the response body unchanged.
 */
package com.velrotra.android.h.upload

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.MentionUploadPost
import com.velrotra.android.vo.request.UploadPostBody
import com.velrotra.android.vo.response.UploadPostResponse

class PostUploader {

    fun uploadPost(meidas: List<String>, caption: String?, api: ApiService, executor: AppExecutors, ownerId: Int?,
                   postType: Int?, location: String?, tag: String?, mention: List<MentionUploadPost>?): LiveData<Resource<UploadPostResponse>> {
        // Arguments are positional: ownerId and postType are both Int?, and caption, location and
        // tag are all String?. A swap among these would still compile, so keep this order matching
        // the fetcher's constructor.
        return PostUploadFetcher(executor, api, meidas, caption, ownerId, postType, location, tag, mention).result
    }

    class PostUploadFetcher(
        executor: AppExecutors, private val api: ApiService,
        private val medias: List<String>, private val caption: String?, private val ownerId: Int?,
        private val postType: Int?, private val location: String?, private val tag: String?,
        private val mention: List<MentionUploadPost>?
    ) : NetworkBoundResource<UploadPostResponse, UploadPostResponse>(executor) {

        override fun loadFromDb(): LiveData<ApiResponse<UploadPostResponse>> {
            return api.uploadPost(UploadPostBody(medias, caption, ownerId, postType, location, tag, mention))
        }

        override fun processResponse(response: SuccessApiResponse<UploadPostResponse>): UploadPostResponse {
            return response.body
        }

    }

}
