/*
 * Loads a thread page from the API; getThreads takes the page first and the thread id second, and
 * the thread id may be null.
 */
package com.velrotra.android.thread

import com.velrotra.android.api.ApiService
import com.velrotra.android.vo.response.ThreadResponse
import retrofit2.Call

class ThreadRemoteSource(
    private val api: ApiService
): ThreadSource {
    override fun loadThreads(threadId: Int?, page: Int): Call<ThreadResponse> {
        return api.getThreads(page, threadId)
    }
}
