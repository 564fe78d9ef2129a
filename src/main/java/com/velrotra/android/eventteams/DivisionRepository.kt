package com.velrotra.android.eventteams

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.eventteams.list.FilterEventTeamItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.LookupDivisionResponse
import com.velrotra.android.widget.picker.RollingPickerDialog

class DivisionRepository : PickerItemSource {

    /**
     * Null until the first successful fetch, and items returns an empty list until then.
     */
    private var divisions: List<RollingPickerDialog.IPickerItem>? = null

    override val items: List<RollingPickerDialog.IPickerItem>
        get() = divisions ?: ArrayList()

    override fun fetchItems(api: ApiService, executor: AppExecutors): LiveData<Resource<List<RollingPickerDialog.IPickerItem>>> {
        return DivisionsFetcher(executor, api).result
    }

    inner class DivisionsFetcher(executor: AppExecutors, val service: ApiService) :
        NetworkBoundResource<LookupDivisionResponse, List<RollingPickerDialog.IPickerItem>>(executor) {

        override fun loadFromDb(): LiveData<ApiResponse<LookupDivisionResponse>> {
            return service.fetchLookupDivisions()
        }

        override fun processResponse(response: SuccessApiResponse<LookupDivisionResponse>): List<RollingPickerDialog.IPickerItem> {
            // Each key/value pair becomes a FilterEventTeamItem with 3 as its third argument.
            val options = response.body.data?.map { FilterEventTeamItem(it.key, it.value, 3) }
            // An "All" entry is inserted at index 0, so it is always the first picker option.
            divisions = options as ArrayList<FilterEventTeamItem>
            (divisions as ArrayList<RollingPickerDialog.IPickerItem>).add(0, FilterEventTeamItem("", "All", 3))
            return divisions ?: ArrayList()
        }

    }
}
