package com.velrotra.android.eventteams

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.eventteams.teamitem.PickerItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.LookupDivisionResponse
import com.velrotra.android.widget.picker.RollingPickerDialog

/**
 * Fetches division lookups: as picker items (PickerItemSource, with an "All" entry first), or
 * mapped to list items through the creator given (DivisionSource), so the mapping can change
 * without touching the request flow.
 */
class DivisionRepository(
    private val creator: PageSource<LookupDivisionResponse, List<Item>>? = null
) : PickerItemSource, DivisionSource {

    /**
     * Null until the first successful fetch, and items returns an empty list until then.
     */
    private var divisions: List<RollingPickerDialog.PickerOption>? = null

    override fun getItems(): List<RollingPickerDialog.PickerOption> = divisions ?: ArrayList()

    override fun fetchItems(api: ApiService, executor: AppExecutors): LiveData<Resource<List<RollingPickerDialog.PickerOption>>> {
        return DivisionsFetcher(executor, api).result
    }

    inner class DivisionsFetcher(executor: AppExecutors, val service: ApiService) :
        NetworkBoundResource<LookupDivisionResponse, List<RollingPickerDialog.PickerOption>>(executor) {

        override fun loadFromDb(): LiveData<ApiResponse<LookupDivisionResponse>> {
            return service.fetchLookupDivisions()
        }

        override fun processResponse(response: SuccessApiResponse<LookupDivisionResponse>): List<RollingPickerDialog.PickerOption> {
            // Each key/value pair becomes a PickerItem with 3 as its third argument.
            val options = response.body.data?.map { PickerItem(it.key, it.value, 3) }
            // An "All" entry is inserted at index 0, so it is always the first picker option.
            divisions = (options ?: ArrayList<PickerItem>()) as ArrayList<PickerItem>
            (divisions as ArrayList<RollingPickerDialog.PickerOption>).add(0, PickerItem("", "All", 3))
            return divisions ?: ArrayList()
        }

    }

    override fun fetchDivisions(api: ApiService, executor: AppExecutors): LiveData<Resource<List<Item>>> {
        // A new resource is built on every call, so each call issues its own request.
        return DivisionResource(executor, api, this).result
    }

    class DivisionResource(
        appExecutors: AppExecutors,
        private val api: ApiService,
        private val repo: DivisionRepository)
        : NetworkBoundResource<LookupDivisionResponse, List<Item>>(appExecutors) {

        /**
         * The data comes straight from the lookup endpoint of the API.
         */
        override fun loadFromDb(): LiveData<ApiResponse<LookupDivisionResponse>> =
            api.fetchLookupDivisions()


        /**
         * Mapping is left to the repository's creator; only successful responses reach here.
         * Without a creator there is nothing to map to, so the list is empty.
         */
        override fun processResponse(response: SuccessApiResponse<LookupDivisionResponse>): List<Item> =
            repo.creator?.transform(response.body) ?: emptyList()
    }
}
