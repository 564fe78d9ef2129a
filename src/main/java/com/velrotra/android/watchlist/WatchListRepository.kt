/*
 * Fetches the watch list straight from the API through an anonymous NetworkBoundResource and
 * returns its LiveData result. Each fetchWatchList call builds a new resource. Its loadFromDb
 * calls the API with both arguments fixed at 0, and processResponse passes the success body
 * through unchanged.
 */
package com.velrotra.android.watchlist

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.WatchListEventResponse

class WatchListRepository(val api:ApiService){

    //TODO right now it doesn't have a connection to any DB or cache service

    fun fetchWatchList() : LiveData<Resource<WatchListEventResponse>>{
        // Uses the no-argument base constructor, and no error handler is overridden.
        return object: NetworkBoundResource<WatchListEventResponse,WatchListEventResponse>(){
            override fun processResponse(response: SuccessApiResponse<WatchListEventResponse>): WatchListEventResponse {
                return response.body
            }

            override fun loadFromDb(): LiveData<ApiResponse<WatchListEventResponse>> {
                return api.fetchWatchList(0, 0)
            }
        }.result
    }

}
