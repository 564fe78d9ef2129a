/*
 * Fetches a list of schools for an organization type, page size and search query, then converts
 * the successful response into paging Items. loadSchools builds a new SchoolListResource per call.
 * The resource's loadFromDb makes the API call, and processResponse passes the body to the
 * repository's PageSource.
 */
package com.velrotra.android.logicmodel.sportprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SchoolListResponse

class SchoolListRepository(private val source: PageSource<SchoolListResponse, List<Item>>) {
    /**
     * perPage and query go to the API as the caller gave them; no paging position is kept here, so
     * each call builds a new resource from its own arguments.
     */
    fun loadSchools(organizationTypeId: String, perPage: String, query: String, api: ApiService, appExecutors: AppExecutors): LiveData<Resource<List<Item>>> {
        return SchoolListResource(api, organizationTypeId, perPage, query, this).asLiveData()
    }

    class SchoolListResource(private val api: ApiService, private val organizationTypeId: String, private val perPage: String,
                             private val query: String, private val repository: SchoolListRepository) : NetworkBoundResource<SchoolListResponse, List<Item>>() {

        override fun loadFromDb(): LiveData<ApiResponse<SchoolListResponse>> {
            return api.fetchSchoolList(organizationTypeId, perPage, query)
        }

        /**
         * The conversion lives in the injected PageSource, reached through the repository because
         * source is private to it.
         */
        override fun processResponse(response: SuccessApiResponse<SchoolListResponse>): List<Item> {
            return repository.source.transform(response.body)
        }
    }
}
