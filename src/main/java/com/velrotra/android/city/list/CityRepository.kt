/*
 * Fetches cities for a list of states and turns them into list items with an injected PageSource,
 * optionally caching the raw response first. loadCities wraps the request in a
 * CityStateFetchResource, which reads creator and filter from the repository it is given.
 */
package com.velrotra.android.city.list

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
import com.velrotra.android.vo.response.CityResponse

class CityRepository(
    private val creator: PageSource<CityResponse, List<Item>>,
    private val filter: ModelCache<CacheEntity>? = null
) : CityRepository2 {
    override fun loadCities(
        state: List<String>,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<Item>>> {
        return CityStateFetchResource(
            executor,
            api,
            state,
            this
        ).asLiveData()
    }

    class CityStateFetchResource(
        appExecutors: AppExecutors,
        private val service: ApiService,
        private val state: List<String>,
        private val repository: CityRepository
    ) : NetworkBoundResource<CityResponse, List<Item>>(appExecutors) {
        override fun processResponse(response: SuccessApiResponse<CityResponse>): List<Item> {
            // The raw body goes to the optional cache before it is transformed, so the cache
            // receives every city even if creator drops some. With no cache this step is skipped.
            repository.filter?.put(response.body)
            return repository.creator.transform(response.body)
        }

        override fun loadFromDb(): LiveData<ApiResponse<CityResponse>> {
            return service.fetchCity(state)
        }
    }
}
