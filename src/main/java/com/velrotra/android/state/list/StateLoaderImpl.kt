/*
 * Loads the state list and turns it into paging Items through an injected PageSource, optionally
 * handing the raw response to a ModelCache first. Each fetchStates call builds a new fetcher bound
 * to this loader, so every fetch shares the same creator and listener.
 */
package com.velrotra.android.state.list

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.StateResponse

class StateLoaderImpl(
        val creator: PageSource<StateResponse, List<Item>>,
        val listener: ModelCache<CacheEntity>? = null) : StateLoader {

    class StateLoaderFetcher(
            executor: AppExecutors,
            private val apiService: ApiService, private val repo: StateLoaderImpl)
        : NetworkBoundResource<StateResponse, List<Item>>(executor) {

        override fun loadFromDb(): LiveData<ApiResponse<StateResponse>> {
            return apiService.fetchState()
        }

        override fun processResponse(response: SuccessApiResponse<StateResponse>): List<Item>? {

            // Runs before transform, so the cache receives the raw response even if transform then
            // throws.
            repo.listener?.put(response.body)

            return repo.creator.transform(response.body)
        }
    }

    override fun fetchStates(apiService: ApiService, executors: AppExecutors): LiveData<Resource<List<Item>>> {
        return StateLoaderFetcher(executors, apiService, this).asLiveData()
    }
}
