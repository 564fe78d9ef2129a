/*
 * Creates a new ThreadPageDataSource each time the paging library asks, sharing one ThreadSource
 * and one PageSource between them, and posts each new source to a LiveData so observers can follow
 * the current one.
 */
package com.velrotra.android.thread

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.ThreadResponse

class ThreadDataSourceFactory(
    private val model: ThreadSource,
    private val creator: PageSource<ThreadResponse, List<Item>>
): DataSource.Factory<Int, Item>() {
    private val sourceLiveData: MutableLiveData<ThreadPageDataSource>
        = MutableLiveData()

    override fun create(): DataSource<Int, Item> {
        val itemDataSource = ThreadPageDataSource(model, creator)
        sourceLiveData.postValue(itemDataSource)
        return itemDataSource
    }

    fun getSourceLiveData() = sourceLiveData
}
