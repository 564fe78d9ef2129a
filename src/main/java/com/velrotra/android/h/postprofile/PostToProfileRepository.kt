/*
 * Sends a list of attachment ids to the profile-posting endpoint and hands the caller a LiveData
 * that reports the request as Resource states. Each call to postToProfile builds a new
 * PostToProfileFetch, so no state is shared between requests. The fetch gives NetworkBoundResource
 * the request through loadFromDb and the result through processResponse.
 */
package com.velrotra.android.h.postprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.MeVideoBody

/**
 * Default [PostToProfileSource] implementation: runs [PostToProfileFetch] and exposes its
 * result as [Resource]<[String]>.
 */
class PostToProfileRepository : PostToProfileSource {

    override fun postToProfile(
        listAttachmentID: List<Int>,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<String>> {
        return PostToProfileFetch(
            executor = executor,
            service = api,
            list = listAttachmentID
        ).asLiveData()
    }

    /**
     * Posts the attachment ids to the profile and maps the success body (raw string)
     * to [String].
     */
    private class PostToProfileFetch(
        executor: AppExecutors,
        private val service: ApiService,
        private val list: List<Int>
    ) : NetworkBoundResource<String, String>(executor) {
        /**
         * Nothing is read locally here. It wraps the ids in a MeVideoBody and returns the service
         * call's LiveData.
         */
        override fun loadFromDb(): LiveData<ApiResponse<String>> {
            val body = MeVideoBody(list)
            return service.postToProfile(body)
        }

        /**
         * The body is already the string the caller receives, so it is passed through without
         * mapping.
         */
        override fun processResponse(response: SuccessApiResponse<String>): String {
            return response.body
        }
    }
}
