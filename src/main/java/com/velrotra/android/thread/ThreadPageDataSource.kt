/*
 * Fills in the page request of ThreadPositionalDataSource by forwarding the thread id and page to
 * a ThreadSource; the shared PageSource is handed to the base class unchanged.
 */
package com.velrotra.android.thread

import com.velrotra.android.paging.PageSource
import com.velrotra.android.paging.Item
import com.velrotra.android.threadlist.ThreadPositionalDataSource
import com.velrotra.android.vo.response.ThreadResponse
import retrofit2.Call

class ThreadPageDataSource(
    private val model: ThreadSource,
    creator: PageSource<ThreadResponse, List<Item>>
): ThreadPositionalDataSource(creator) {
    override fun requestPage(threadId: Int, page: Int): Call<ThreadResponse> {
        return model.loadThreads(threadId, page)
    }
}
