/*
 * Loads the positions of one sport and turns them into list items. Each loadPositions call builds
 * a new PositionFetch: its loadFromDb queries the API by sport id, and its processResponse hands
 * the response body to the injected PageSource.
 */
package com.velrotra.android.repository.sport

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.PositionResponse

class PositionRepository(private val creator: PageSource<PositionResponse, List<Item>>) {

    fun loadPositions(sportId: String, api: ApiService, executor: AppExecutors): LiveData<Resource<List<Item>>> {
        return PositionFetch(executor, api, sportId).result
    }

    /**
     * Inner so that processResponse can reach the repository's creator; the fetch keeps no other
     * state beyond its constructor arguments.
     */
    private inner class PositionFetch(
        executor: AppExecutors,
        private val api: ApiService,
        private val sportId: String
    ) : NetworkBoundResource<PositionResponse, List<Item>>(executor) {
        override fun loadFromDb() = api.getPositionBySportId(sportId)
        override fun processResponse(response: SuccessApiResponse<PositionResponse>) = creator.transform(response.body)
    }
}
