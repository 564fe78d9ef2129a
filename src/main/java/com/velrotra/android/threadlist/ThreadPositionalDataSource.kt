/*
 * Loads generic Item rows by position for the Paging library. Each response is passed through the
 * injected PageSource converter, so the row type is chosen by that converter. Each load posts a
 * LOADING state, enqueues the subclass's Retrofit call, and on a successful, non-null body
 * delivers the converted rows and records SUCCESS. Status goes to statusLiveData as a LoadState
 * that pairs the status with a row count.
 */
package com.velrotra.android.threadlist

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.ThreadResponse
import timber.log.Timber
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The creator is the only place response data is turned into rows; this class never reads the
 * response fields itself.
 */
abstract class ThreadPositionalDataSource(private val creator: PageSource<ThreadResponse, List<Item>>) :
    PositionalDataSource<Item>() {

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<Item>
    ) {
        // 20 is used only to compute the first position and size; it is not reported to Paging as
        // a total count.
        val totalCount = 20
        val position = computeInitialLoadPosition(params, totalCount)
        val loadSize = computeInitialLoadSize(params, position, totalCount)

        // Paging runs loadInitial and loadRange on its fetch executor, off the main thread: postValue.
        statusLiveData.postValue(LoadState(Status.LOADING, 0))

        requestPage(position, loadSize).enqueue(object : Callback<ThreadResponse> {
            override fun onFailure(request: Call<ThreadResponse>, t: Throwable) {
                Timber.e(t)
                // A failure reports size 0 and does not call the Paging callback.
                statusLiveData.value = LoadState(Status.ERROR, 0)
            }

            override fun onResponse(call: Call<ThreadResponse>, response: Response<ThreadResponse>) {
                // An unsuccessful response or null body does not call onResult and reports
                // an ERROR status.
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    // Conversion runs in the callback, so rows are built on the thread where
                    // Retrofit delivers them.
                    val items = creator.transform(body)

                    callback.onResult(items, position)
                    // The status carries the number of converted rows: 20 rows give SUCCESS with
                    // size 20, and an empty result gives SUCCESS with size 0.
                    statusLiveData.value = LoadState(Status.SUCCESS, items.size)
                } else {
                    statusLiveData.value = LoadState(Status.ERROR, 0)
                }
            }
        })
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<Item>
    ) {
        val position = params.startPosition
        // Range loads always ask for 20 items.
        val loadSize = 20

        statusLiveData.postValue(LoadState(Status.LOADING, 0))

        requestPage(position, loadSize).enqueue(object : Callback<ThreadResponse> {
            override fun onFailure(call: Call<ThreadResponse>, t: Throwable) {
                Timber.e(t)
                statusLiveData.value = LoadState(Status.ERROR, 0)
            }

            override fun onResponse(call: Call<ThreadResponse>, response: Response<ThreadResponse>) {
                if (response.isSuccessful && response.body() != null) {

                    val body = response.body()!!
                    val items = creator.transform(body)

                    callback.onResult(items)
                    // Range success always reports size 0, so only the initial load tells
                    // observers how many rows arrived.
                    statusLiveData.value = LoadState(Status.SUCCESS, 0)
                } else {
                    statusLiveData.value = LoadState(Status.ERROR, 0)
                }
            }
        })
    }

    /**
     * Initialized at construction, before Paging can call either load method.
     */
    val statusLiveData: MutableLiveData<LoadState> = MutableLiveData()

    /**
     * The page argument receives an item position, not a page number.
     */
    abstract fun requestPage(page: Int, pageSize: Int): Call<ThreadResponse>

    /**
     * Equality and hash depend only on status and size, so two states with the same values compare
     * equal.
     */
    class LoadState(private val status: Status, private val size: Int) {
        override fun toString(): String {
            return "StatusSource(status=$status, size=$size)"
        }

        fun getSize(): Int = size

        fun getStatus(): Status = status

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadState) return false

            if (status != other.status) return false
            if (size != other.size) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status.hashCode()
            // Combines both fields: 31 times the status hash, plus the size.
            result = 31 * result + size
            return result
        }
    }
}
