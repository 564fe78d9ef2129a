/*
 * Paging factory that builds a new ThreadDataSource over the shared ThreadModel on each create
 * call.
 */
package com.velrotra.android.thread.list

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.velrotra.android.ui.main.thread.listthread.ThreadDataItem
import com.velrotra.android.vo.response.ThreadResponse

class ThreadDataSourceFactory(
    private val model: ThreadModel<ThreadResponse>
) : DataSource.Factory<Int, ThreadDataItem>() {

    /**
     * Published with postValue, so create may run off the main thread and observers get the newest
     * source.
     */
    val sourceLiveData = MutableLiveData<ThreadDataSource>()

    override fun create(): DataSource<Int, ThreadDataItem> =
            ThreadDataSource(model).apply { sourceLiveData.postValue(this) }
}
