/*
 * Paging factory that builds a new ThreadPageSource on each create call. It posts that source to
 * sourceLiveData, so observers can reach the source currently in use.
 */
package com.velrotra.android.h.thread

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.ThreadResponse

class ThreadDataSourceFactory(
    private val model: ThreadModel,
    private val creator: PageSource<ThreadResponse, List<Item>>
) : DataSource.Factory<Int, Item>() {

    val sourceLiveData = MutableLiveData<ThreadPageSource>()

    override fun create(): DataSource<Int, Item> {
        return ThreadPageSource(model, creator).also {
            // Paging calls create on its fetch executor, off the main thread: postValue.
            sourceLiveData.postValue(it)
        }
    }
}
