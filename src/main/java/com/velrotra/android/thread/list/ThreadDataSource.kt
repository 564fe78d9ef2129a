/*
 * Adapts a ThreadModel to ThreadItemDataSource by turning each requested page into a fetchThreads
 * call with the same page and state.
 */
package com.velrotra.android.thread.list

import com.velrotra.android.threadlist.ThreadItemDataSource
import com.velrotra.android.vo.response.ThreadResponse
import retrofit2.Call

class ThreadDataSource(private val model: ThreadModel<ThreadResponse>) : ThreadItemDataSource() {

    override fun requestPage(page: Int, state: Int): Call<ThreadResponse> =
            model.fetchThreads(page, state)
}
