/*
 * Follows the same request flow as SchoolListFetcher, but is driven by a CitySchoolSource. The
 * source's cityID and refresh flag choose the API call, and its creator PageSource, such as
 * SchoolDataMapper, shapes the body into an Item list.
 */
package com.velrotra.android.school.city

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.vo.response.SchoolResponse

internal class SchoolSourceFetcher(
    executor: AppExecutors,
    private val source: CitySchoolSource,
    private val service: ApiService,
    private val query: String?
) : NetworkBoundResource<SchoolResponse, List<Item>>(executor) {

    override fun loadFromDb(): LiveData<ApiResponse<SchoolResponse>> {
        return if (source.refresh) {
            service.fetchSchool(source.cityID, true, query)
        } else {
            service.fetchSchool(source.cityID, query)
        }
    }

    override fun processResponse(response: SuccessApiResponse<SchoolResponse>): List<Item> {
        // Unlike SchoolListFetcher, nothing is written back to the source; the transformed list is
        // only returned.
        return source.creator.transform(response.body)
    }
}
