/*
 * Fetches a city's schools through NetworkBoundResource and turns the reply into TypeFourItem
 * search entries. The call and its output are tied to the CitySchoolList passed in. Its cityID and
 * refresh flag choose the request, and processResponse writes the mapped list back into its
 * schools field, which getItems later returns.
 */
package com.velrotra.android.school.city

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.search.adapter.model.TypeFourItem
import com.velrotra.android.vo.response.SchoolResponse

internal class SchoolListFetcher(
    executor: AppExecutors,
    private val source : CitySchoolList,
    private val service : ApiService,
    private val query : String?
) : NetworkBoundResource<SchoolResponse, List<SearchItem>>(executor) {
    override fun loadFromDb(): LiveData<ApiResponse<SchoolResponse>> {
        // With refresh set, the overload that takes an extra true argument is called; both forms
        // pass the same city ID and query.
        return if (source.refresh) {
            service.fetchSchool(source.cityID, true, query)
        } else {
            service.fetchSchool(source.cityID, query)
        }
    }

    override fun processResponse(response: SuccessApiResponse<SchoolResponse>): List<SearchItem> {
        // Overwrites the shared field on each success, so a reply without data clears results from
        // an earlier fetch.
        source.schools = if (response.body.data != null) {
            response.body.data?.map { school ->
                TypeFourItem(
                    school.name,
                    school.id.toString()
                )
            }
        } else null
        return source.schools?: ArrayList()
    }
}
