/*
 * Fetches lookup levels through a NetworkBoundResource and turns the response into items with the
 * injected PageSource, which the nested resource reads from the repository.
 */
package com.velrotra.android.eventteams

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.LookupLevelResponse

class LevelRepository(
    private val creator: PageSource<LookupLevelResponse, List<Item>>
): LevelSource {
    override fun fetchLevels(api: ApiService, executor: AppExecutors): LiveData<Resource<List<Item>>> {
        return LevelResource(executor, api, this).result
    }

    class LevelResource(
        appExecutors: AppExecutors,
        private val api: ApiService,
        private val repo: LevelRepository)
        : NetworkBoundResource<LookupLevelResponse, List<Item>>(appExecutors) {

        /**
         * Returns the API's level lookup call directly, so the data comes from the network rather
         * than a database.
         */
        override fun loadFromDb(): LiveData<ApiResponse<LookupLevelResponse>> =
            api.fetchLookupLevels()


        /**
         * Only successful responses reach here; the body goes straight to the injected
         * transformer, and LevelItemMapper, for example, turns null data into an empty list.
         */
        override fun processResponse(response: SuccessApiResponse<LookupLevelResponse>): List<Item> =
            repo.creator.transform(response.body)
    }
}
