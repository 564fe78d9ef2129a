package com.velrotra.android.logicmodel.eventfilter

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.search.SearchSource.SearchDataSource
import com.velrotra.android.ui.searchdialog.list.data.ISearchData
import com.velrotra.android.search.adapter.model.TypeTwoItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.CityEventResponse

class CityEventFilter (private var stateId:String): SearchDataSource<ISearchData> {

    private var items: List<ISearchData>? = null

    override fun fetchPage(
        api: ApiService,
        executor: AppExecutors,
        query: String?
    ): LiveData<Resource<List<ISearchData>>> {
        return CityEventFetcher(executor, api, this).result
    }

    override fun getItems(): List<ISearchData>? {
        return items
    }

    // Prepends an "All" entry unless the list already starts with one; only a mutable ArrayList is changed
    private fun insertAllOption() {
        items?.run {
            if (isEmpty()) return
            val curFirst = firstOrNull()
            if (curFirst?.getDisplayText() != "All" && items is ArrayList<*>) {
                (items as ArrayList<ISearchData>).add(0, TypeTwoItem("All",""))
            }
        }
    }

    class CityEventFetcher(executor: AppExecutors, private val service: ApiService, private val filter: CityEventFilter) :
        NetworkBoundResource<CityEventResponse, List<ISearchData>>(executor) {
        override fun loadFromDb(): LiveData<ApiResponse<CityEventResponse>> {
            return service.fetchCityEventByState(filter.stateId)
        }
        override fun processResponse(response: SuccessApiResponse<CityEventResponse>): List<ISearchData> {
            filter.items = response.body.data
                ?.map { (k,v) -> TypeTwoItem(v,k) }
                ?.sortedWith(ItemNameComparator())

            filter.insertAllOption()
            return filter.items?: ArrayList()
        }
        class ItemNameComparator : Comparator<TypeTwoItem> {
            override fun compare(o1: TypeTwoItem?, o2: TypeTwoItem?): Int {
                return compareValues(o1?.getOriginalText(), o2?.getOriginalText())
            }
        }
    }
}
