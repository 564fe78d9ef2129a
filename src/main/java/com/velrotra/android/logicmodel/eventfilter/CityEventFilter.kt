/*
 * Loads the cities of one state through a NetworkBoundResource and keeps the last converted list
 * for later reads. fetchPage builds a CityEventFetcher, and its loadFromDb calls
 * fetchCityEventByState with the filter's stateId. processResponse turns each map entry of the
 * response into a TypeTwoItem, sorts the items by originalText, stores them in the filter's items
 * and then calls insertAllOption. getItems only returns that shared field, so it is null until a
 * response has been processed.
 */
package com.velrotra.android.logicmodel.eventfilter

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.search.SearchSource.SearchDataSource
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.search.adapter.model.TypeTwoItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.CityEventResponse

class CityEventFilter (private var stateId:String): SearchDataSource<SearchItem> {

    /**
     * Only CityEventFetcher.processResponse writes this field, and each response replaces the list
     * rather than adding to it.
     */
    private var items: List<SearchItem>? = null

    /**
     * The query argument is not used; every call starts a new fetch for the stored stateId.
     */
    override fun fetchPage(
        api: ApiService,
        executor: AppExecutors,
        query: String?
    ): LiveData<Resource<List<SearchItem>>> {
        return CityEventFetcher(executor, api, this).result
    }

    override fun getItems(): List<SearchItem>? {
        return items
    }

    // Prepends an "All" entry unless the list already starts with one; only a mutable ArrayList is changed
    private fun insertAllOption() {
        items?.run {
            // This return leaves insertAllOption itself, so an empty list stays empty instead of
            // holding only All.
            if (isEmpty()) return
            val curFirst = firstOrNull()
            if (curFirst?.displayText != "All" && items is ArrayList<*>) {
                (items as ArrayList<SearchItem>).add(0, TypeTwoItem("All",""))
            }
        }
    }

    class CityEventFetcher(executor: AppExecutors, private val service: ApiService, private val filter: CityEventFilter) :
        NetworkBoundResource<CityEventResponse, List<SearchItem>>(executor) {
        override fun loadFromDb(): LiveData<ApiResponse<CityEventResponse>> {
            return service.fetchCityEventByState(filter.stateId)
        }
        override fun processResponse(response: SuccessApiResponse<CityEventResponse>): List<SearchItem> {
            filter.items = response.body.data
                ?.map { (k,v) -> TypeTwoItem(v,k) }
                ?.sortedWith(ItemNameComparator())
                ?.toMutableList()

            filter.insertAllOption()
            return filter.items?: ArrayList()
        }
        /**
         * compareValues puts items whose originalText is null before all others.
         */
        class ItemNameComparator : Comparator<TypeTwoItem> {
            override fun compare(o1: TypeTwoItem?, o2: TypeTwoItem?): Int {
                return compareValues(o1?.originalText, o2?.originalText)
            }
        }
    }
}
