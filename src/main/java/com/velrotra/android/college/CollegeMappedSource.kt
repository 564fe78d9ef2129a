/*
 * Fetches one page of colleges that match a keyword through NetworkBoundResource and returns its
 * result LiveData. The conversion of the reply is not done here. It is handed to the injected
 * PageSource, so the same fetch can yield differently shaped or filtered item lists.
 */
package com.velrotra.android.college

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.CollegeResponse

class CollegeMappedSource constructor(private val creator: PageSource<CollegeResponse, List<Item>>) :
    CollegeSearchSource {

    override fun fetch(
        api: ApiService,
        executor: AppExecutors,
        page: Int,
        pageSize: Int,
        search: String
    ): LiveData<Resource<List<Item>>> {
        return object : NetworkBoundResource<CollegeResponse, List<Item>>(executor) {
            override fun loadFromDb(): LiveData<ApiResponse<CollegeResponse>> {
                // The keyword is passed by name as kwd, along with page and page size.
                return api.fetchCollege(page, pageSize, kwd = search)
            }

            override fun processResponse(response: SuccessApiResponse<CollegeResponse>): List<Item>? {
                // Only successful responses reach this step, and the whole mapping, filtering
                // included, belongs to the creator.
                return creator.transform(response.body)
            }
        }
            .result
    }
}
