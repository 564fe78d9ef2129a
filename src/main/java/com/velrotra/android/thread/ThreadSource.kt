/*
 * Fetches one page of a thread; the thread id may be null.
 */
package com.velrotra.android.thread

import com.velrotra.android.vo.response.ThreadResponse
import retrofit2.Call

interface ThreadSource {
    fun loadThreads(threadId: Int?, page: Int):
            Call<ThreadResponse>
}
