/*
 * Loads the city list for a list of states through ApiService.fetchCity and exposes it as a search
 * data source. fetchPage builds a CityFetchResource that points back at this source. When that
 * resource processes a successful response, it writes the mapped and sorted items into the shared
 * cities field, and getItems returns that field.
 */
package com.velrotra.android.city.list

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.search.adapter.model.TypeTwoItem
import com.velrotra.android.search.SearchSource
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.CityResponse

class CityListSource(private val state: List<String>) :
SearchSource.SearchDataSource<SearchItem> {
    /**
     * Stays null until a response has been processed. Each later response replaces it, and a
     * response with null data sets it back to null.
     */
    private var cities: List<SearchItem>? = null
    override fun getItems(): List<SearchItem>? {
        return cities
    }

    override fun fetchPage(
        api: ApiService,
        executor: AppExecutors,
        query: String?
    ): LiveData<Resource<List<SearchItem>>> {
        return CityFetchResource(executor, api, this).asLiveData()
    }

    class CityFetchResource(
        appExecutors: AppExecutors,
        private val service: ApiService,
        private val source: CityListSource
    ) : NetworkBoundResource<CityResponse, List<SearchItem>>(appExecutors) {
        override fun processResponse(response: SuccessApiResponse<CityResponse>): List<SearchItem> {
            source.cities = response.body.data
                ?.map {
                    TypeTwoItem(it.value, it.key)
                }?.sortedWith(CityNameComparator())
            // A null data list gives observers an empty list, while getItems still returns null.
            return source.cities ?: arrayListOf()
        }

        override fun loadFromDb(): LiveData<ApiResponse<CityResponse>> {
            return service.fetchCity(source.state)
        }

        class CityNameComparator : Comparator<TypeTwoItem> {
            override fun compare(o: TypeTwoItem, o1: TypeTwoItem): Int {
                // compareValues puts a null originalText first; otherwise "Bravo" and "Alpha" come
                // out as Alpha, Bravo.
                return compareValues(o.originalText, o1.originalText)
            }
        }
    }
}
