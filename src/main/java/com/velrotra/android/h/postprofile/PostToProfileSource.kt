package com.velrotra.android.h.postprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

/**
 * Contract for posting uploaded video(s) to the user profile.
 */
interface PostToProfileSource {
    /**
     * Posts the given attachment ids in one request. The result carries the response body as a
     * plain string.
     */
    fun postToProfile(
        listAttachmentID: List<Int>,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<String>>

}
