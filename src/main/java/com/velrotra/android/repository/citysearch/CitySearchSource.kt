/*
 * Sets the search text on the optional filter, then fetches the cities for the single location id
 * and maps the whole response through the mapper. Because the query is set before the resource is
 * built, a mapper that holds that same filter instance filters by the new text.
 */
package com.velrotra.android.repository.citysearch

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.CityResponse
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

/**
 * Searches the cities listed for one location id (v1/cityList); the mapper filters them by the
 * search text.
 */
class CitySearchSource(
    private val locationId: String,
    private val mapper: SearchItemMapper,
    private val filter: SearchFilter<DropboxItem>? = null
) {
    fun fetchCities(api: ApiService, executor: AppExecutors, search: String): LiveData<Resource<List<Item>>> {
        // With no filter given, this step is skipped, and only the mapper's own filter decides
        // what passes.
        filter?.setQuery(search)
        return object : NetworkBoundResource<CityResponse, List<Item>>(executor) {
            // The location id goes out as a one-element list, and loadFromDb here is the network
            // call.
            override fun loadFromDb(): LiveData<ApiResponse<CityResponse>> = api.fetchCity(listOf(locationId))

            // The mapper turns the full CityResponse into rows in one step.
            override fun processResponse(response: SuccessApiResponse<CityResponse>): List<Item> =
                mapper.transform(response.body)
        }.result
    }
}
