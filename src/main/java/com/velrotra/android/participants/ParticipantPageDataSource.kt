/*
 * Loads participants for the paging library through asynchronous network calls made by a
 * ParticipantsSource. Each load first posts LOADING, then a nested Retrofit callback hands the
 * returned list to the paging callback and posts SUCCESS, or posts ERROR. The status LiveData
 * belongs to a single data source instance, so observers must follow the instance published by the
 * factory.
 */
package com.velrotra.android.participants

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.ParticipantData
import com.velrotra.android.vo.response.ParticipantsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class ParticipantPageDataSource(
    private val source: ParticipantsSource
): PositionalDataSource<ParticipantData>() {
    private fun requestPage(page: Int, perPage: Int)
            = source.loadParticipants(page, perPage)

    private val statusLiveData: MutableLiveData<Status> = MutableLiveData()

    override fun loadInitial(params: LoadInitialParams,
                             callback: LoadInitialCallback<ParticipantData>) {
        statusLiveData.postValue(Status.LOADING)

        // Because 20 is given as the total item count, the start is rounded down to a page
        // boundary and kept in range, and the size is min(20 - position, requestedLoadSize); for
        // example, position 0 with requestedLoadSize 30 gives a size of 20.
        val position = computeInitialLoadPosition(params, 20)
        val endPosition = computeInitialLoadSize(params, position, 20)

        // The start position and the computed size are passed as the page and perPage arguments,
        // and the callback keeps the position so that onResult can place the items.
        requestPage(position, endPosition).enqueue(
            ParticipantInitialCallback(callback, position, this)
        )
    }

    override fun loadRange(params: LoadRangeParams,
                           callback: LoadRangeCallback<ParticipantData>) {
        statusLiveData.postValue(Status.LOADING)

        // Always requests 20 items from the start position, whatever params.loadSize is.
        requestPage(params.startPosition, 20).enqueue(
            ParticipantRangeCallback(callback, this)
        )
    }

    fun getStatusLiveData() = statusLiveData

    /**
     * Uses the two-argument onResult, so no total count is reported; a failed call reaches
     * observers only through the status LiveData.
     */
    class ParticipantInitialCallback(
        private val callback: LoadInitialCallback<ParticipantData>,
        private val position: Int,
        private val dataSource: ParticipantPageDataSource
    ): Callback<ParticipantsResponse> {
        override fun onFailure(call: Call<ParticipantsResponse>, t: Throwable) {
            Timber.e(t)
            dataSource.getStatusLiveData().postValue(Status.ERROR)
        }

        override fun onResponse(call: Call<ParticipantsResponse>,
                                response: Response<ParticipantsResponse>) {
            // A non-successful response or missing data does not call onResult and sets the
            // status to ERROR.
            if(response.isSuccessful) {
                response.body()?.data?.let {
                    callback.onResult(it, position)
                    dataSource.getStatusLiveData().postValue(Status.SUCCESS)
                    // Returning here skips the ERROR post below; every other path falls through to
                    // it.
                    return
                }
            }
            dataSource.getStatusLiveData().postValue(Status.ERROR)
        }
    }

    /**
     * Handles status the same way as the initial callback, but the range callback takes no
     * position.
     */
    class ParticipantRangeCallback(
        private val callback: LoadRangeCallback<ParticipantData>,
        private val dataSource: ParticipantPageDataSource
    ): Callback<ParticipantsResponse> {
        override fun onFailure(call: Call<ParticipantsResponse>, t: Throwable) {
            Timber.e(t)
            dataSource.getStatusLiveData().postValue(Status.ERROR)
        }

        override fun onResponse(call: Call<ParticipantsResponse>,
                                response: Response<ParticipantsResponse>) {
            if(response.isSuccessful) {
                response.body()?.data?.let {
                    callback.onResult(it)
                    dataSource.getStatusLiveData().postValue(Status.SUCCESS)
                    return
                }
            }
            dataSource.getStatusLiveData().postValue(Status.ERROR)
        }
    }
}
