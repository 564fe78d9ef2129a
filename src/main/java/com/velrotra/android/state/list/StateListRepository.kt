/*
 * Loads the state list for a search screen. Each fetch calls apiService.fetchState, turns every
 * key/value entry into a TypeOneItem, sorts the items by originalText and stores the list for
 * getItems. The query is not passed on, so every fetchPage call asks for the same full list.
 */
package com.velrotra.android.state.list

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.search.SearchSource
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.search.adapter.model.TypeOneItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.StateResponse

class StateListRepository : SearchSource.SearchDataSource<SearchItem> {

    /**
     * Null until the first successful fetch; each later fetch replaces the whole list.
     */
    private var _items: List<SearchItem>? = null

    override fun getItems(): List<SearchItem>? = _items

    class StateListFetcher(
        executors: AppExecutors, private val apiService: ApiService,
        val repo: StateListRepository
    ) : NetworkBoundResource<StateResponse, List<SearchItem>>(executors) {

        override fun loadFromDb(): LiveData<ApiResponse<StateResponse>> {
            return apiService.fetchState()
        }

        override fun processResponse(response: SuccessApiResponse<StateResponse>): List<SearchItem>? {
            // Sorting makes the order independent of the response: items whose originalText comes
            // back as Texas, Alaska are stored as Alaska, Texas.
            repo._items = response.body.data.map {
                TypeOneItem(it.value, it.key)
            }.sortedWith(StateItemComparator())
            return repo._items?: ArrayList()
        }

        class StateItemComparator : Comparator<TypeOneItem> {
            /**
             * Uses the natural ordering of originalText; the !! assertions throw if a null item is
             * ever compared.
             */
            override fun compare(o1: TypeOneItem?, o2: TypeOneItem?): Int =
                    compareValues(o1!!.originalText, o2!!.originalText)
        }
    }

    override fun fetchPage(
        apiService: ApiService,
        executors: AppExecutors,
        query: String?
    ):  LiveData<Resource<List<SearchItem>>> {
        return StateListFetcher(executors, apiService, this).asLiveData()
    }
}
