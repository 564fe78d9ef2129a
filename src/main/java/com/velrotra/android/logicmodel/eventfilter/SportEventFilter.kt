/*
 * Loads the sport list for a picker and caches it as IPickerItem entries. fetchPickerData starts a
 * SportEventFetcher, and its loadFromDb calls fetchSportEvent. processResponse maps each sport to
 * an EventOption built from its sportID as text and its name, stores the list in the filter's
 * items and calls insertAllOption. getItems returns an empty list instead of null before the first
 * response.
 */
package com.velrotra.android.logicmodel.eventfilter

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.eventfilter.EventOption
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportEventResponse
import com.velrotra.android.widget.picker.RollingPickerDialog.IPickerItem

class SportEventFilter(): PickerSource<List<IPickerItem>> {
    private var items: List<IPickerItem>? = null

      override fun fetchPickerData(api: ApiService, executor: AppExecutors): LiveData<Resource<List<IPickerItem>>> {
        return SportEventFetcher(executor, api, this).result
    }

    override fun getItems(): List<IPickerItem> {
        return items?: ArrayList()
    }

    // Prepends an "All" entry unless the list already starts with one; only a mutable ArrayList is changed
    private fun insertAllOption() {
        items?.run {
            // Returning here exits insertAllOption, so no All entry is added to an empty result.
            if (isEmpty()) return
            val curFirst = firstOrNull()
            if (curFirst?.getName() != "All" && items is ArrayList<*>) {
                (items as ArrayList<IPickerItem>).add(0, EventOption("","All"))
            }
        }
    }

    class SportEventFetcher(executor: AppExecutors, private val service: ApiService, private val filter: SportEventFilter) :
        NetworkBoundResource<SportEventResponse, List<IPickerItem>>(executor) {
        override fun loadFromDb(): LiveData<ApiResponse<SportEventResponse>> {
            return service.fetchSportEvent()
        }
        override fun processResponse(response: SuccessApiResponse<SportEventResponse>): List<IPickerItem> {
            filter.items = response.body.data
                .map { EventOption(it.sportID.toString(),it.name) }
            filter.insertAllOption()
            return filter.items?: ArrayList()
        }
    }
}
