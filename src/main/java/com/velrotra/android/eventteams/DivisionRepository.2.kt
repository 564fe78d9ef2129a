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
import com.velrotra.android.vo.response.LookupDivisionResponse

/**
 * Fetches division lookups and maps them to list items through the injected creator, so the
 * mapping can change without touching the request flow.
 */
class DivisionRepository(
    private val creator: PageSource<LookupDivisionResponse, List<Item>>
): DivisionSource {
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
         */
        override fun processResponse(response: SuccessApiResponse<LookupDivisionResponse>): List<Item> =
            repo.creator.toItems(response.body)
    }
}
