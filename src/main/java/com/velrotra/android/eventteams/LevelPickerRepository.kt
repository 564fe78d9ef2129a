/*
 * Loads level options for a rolling picker through a NetworkBoundResource and keeps the processed
 * list on the repository, so items can return it later without another request; items stays empty
 * until a successful response has been processed.
 */
package com.velrotra.android.eventteams

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.eventteams.teamitem.PickerItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.LookupLevelResponse
import com.velrotra.android.widget.picker.RollingPickerDialog

class LevelPickerRepository : LevelPickerSource
{
    // Null until a response is processed, and still null if that response carried no data.
    private var levels: List<RollingPickerDialog.PickerOption>? = null

    override val items: List<RollingPickerDialog.PickerOption> get() = levels ?: ArrayList()

    override fun fetchItems(api: ApiService, executor: AppExecutors):  LiveData<Resource<List<RollingPickerDialog.PickerOption>>>
    {
        return LevelPickerResource(executor, api, this).result
    }

    class LevelPickerResource(
        appExecutors: AppExecutors,
        private val api: ApiService,
        private val repo: LevelPickerRepository
    ): NetworkBoundResource<LookupLevelResponse, List<RollingPickerDialog.PickerOption>>(appExecutors)
    {
        override fun loadFromDb(): LiveData<ApiResponse<LookupLevelResponse>> = api.fetchLookupLevels()

        override fun processResponse(response: SuccessApiResponse<LookupLevelResponse>): List<RollingPickerDialog.PickerOption>
        {
            // Stores the mapped levels on the repository before the next line prepends "All", so
            // when the prepend applies, three levels give four options in both items and the
            // result.
            repo.levels = response.body.data?.map { PickerItem(it.key, it.value, 2) }
            // Prepend the "All" option to the loaded levels
            (repo.levels as? ArrayList<RollingPickerDialog.PickerOption>)?.add(0, PickerItem("", "All", 2))
            // Null data yields an empty list here and leaves levels null.
            return repo.levels ?: ArrayList()
        }
    }
}
