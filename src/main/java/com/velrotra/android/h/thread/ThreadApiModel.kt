/*
 * ThreadModel that fetches a page of threads straight from ApiService; note that getThreads takes
 * limit before offset.
 */
package com.velrotra.android.h.thread

import com.velrotra.android.api.ApiService
import com.velrotra.android.vo.response.ThreadResponse
import retrofit2.Call

class ThreadApiModel(
    private val api: ApiService
) : ThreadModel {
    override fun fetchThread(offset: Int?, limit: Int): Call<ThreadResponse> {
        return api.getThreads(limit, offset)
    }
}
