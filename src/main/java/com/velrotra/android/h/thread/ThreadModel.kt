/*
 * Contract for requesting one page of threads as a Retrofit Call.
 */
package com.velrotra.android.h.thread

import com.velrotra.android.vo.response.ThreadResponse
import retrofit2.Call

interface ThreadModel {
    fun fetchThread(offset: Int?, limit: Int): Call<ThreadResponse>
}
