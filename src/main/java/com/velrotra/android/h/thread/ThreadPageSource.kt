/*
 * Positional data source for threads: the paging logic comes from ThreadPositionalDataSource with
 * the given creator, and each page request is delegated to the model.
 */
package com.velrotra.android.h.thread

import com.velrotra.android.threadlist.ThreadPositionalDataSource
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.ThreadResponse
import retrofit2.Call

class ThreadPageSource(
    private val model: ThreadModel,
    creator: PageSource<ThreadResponse, List<Item>>
) : ThreadPositionalDataSource(creator) {
    override fun requestPage(offset: Int, limit: Int): Call<ThreadResponse> {
        return model.fetchThread(offset, limit)
    }
}
