/*
 * Loads thread rows by position for the Paging library from a Retrofit call built by a subclass.
 * Each load first posts LOADING to loadStatus. It then enqueues the call, and a callback converts
 * the data with toThreadDataItem, drops nulls and delivers the rows. It sets SUCCESS, or ERROR on
 * failure, a bad status code or a missing body.
 */
package com.velrotra.android.threadlist

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import com.velrotra.android.repository.thread.toThreadDataItem
import com.velrotra.android.ui.main.thread.listthread.ThreadDataItem
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.ThreadResponse
import timber.log.Timber
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ThreadItemDataSource : PositionalDataSource<ThreadDataItem>() {
    /**
     * LOADING is posted from the fetch thread, while the Retrofit callbacks set SUCCESS or ERROR
     * directly with value. By default these callbacks run on the Android main thread.
     */
    val loadStatus = MutableLiveData<Status>()

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<ThreadDataItem>) {
        // The count 20 is used only to clamp the first load. A start of 0 with a requested size of
        // 60 gives position 0 and load size 20.
        val position = computeInitialLoadPosition(params, 20)
        val loadSize = computeInitialLoadSize(params, position, 20)

        // Paging runs loadInitial and loadRange on its fetch executor, off the main thread: postValue.
        loadStatus.postValue(Status.LOADING)
        // The callback keeps the position so the results are reported at the same offset that was
        // requested.
        requestPage(position, loadSize).enqueue(ThreadInitialCallback(callback, position, this))
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<ThreadDataItem>) {
        loadStatus.postValue(Status.LOADING)
        // Range loads always ask for 20 items, whatever load size Paging requests.
        requestPage(params.startPosition, 20).enqueue(ThreadRangeCallback(callback, this))
    }

    /**
     * The page argument receives an item position, such as startPosition, not a page number.
     */
    abstract fun requestPage(page: Int, pageSize: Int): Call<ThreadResponse>

    class ThreadInitialCallback(
        private val callback: LoadInitialCallback<ThreadDataItem>,
        private val position: Int,
        private val dataSource: ThreadItemDataSource
    ) : Callback<ThreadResponse> {
        // On a network failure the Paging callback is never called, so this load delivers no rows;
        // only loadStatus shows the error.
        override fun onFailure(call: Call<ThreadResponse>, t: Throwable) {
            Timber.e(t)
            dataSource.loadStatus.value = Status.ERROR
        }

        override fun onResponse(call: Call<ThreadResponse>, response: Response<ThreadResponse>) {
            if (response.isSuccessful) {
                // A null body or null data delivers nothing and marks loadStatus as ERROR. An
                // empty list is still delivered and marked SUCCESS.
                response.body()?.data?.let { listItem ->
                    callback.onResult(listItem.mapNotNull { it?.toThreadDataItem() }, position)

                    // SUCCESS is set only after the rows have been handed to Paging.
                    dataSource.loadStatus.value = Status.SUCCESS
                } ?: run { dataSource.loadStatus.value = Status.ERROR }
            } else {
                // A non-2xx response delivers nothing to Paging.
                dataSource.loadStatus.value = Status.ERROR
            }
        }
    }

    /**
     * Works like the initial callback but reports no position, because Paging already knows where
     * a range starts.
     */
    class ThreadRangeCallback(
        private val callback: LoadRangeCallback<ThreadDataItem>,
        private val dataSource: ThreadItemDataSource
    ) : Callback<ThreadResponse> {
        override fun onFailure(call: Call<ThreadResponse>, t: Throwable) {
            Timber.e(t)
            dataSource.loadStatus.value = Status.ERROR
        }

        override fun onResponse(call: Call<ThreadResponse>, response: Response<ThreadResponse>) {
            if (response.isSuccessful) {
                response.body()?.data?.let {
                    // Null entries are dropped, so a range can return fewer rows than were asked
                    // for.
                    callback.onResult(it.mapNotNull { it?.toThreadDataItem() } )
                    dataSource.loadStatus.value = Status.SUCCESS
                } ?: run { dataSource.loadStatus.value = Status.ERROR }
            } else {
                dataSource.loadStatus.value = Status.ERROR
            }
        }
    }
}
