/*
 * Loads one college's info as a single network round trip through NetworkBoundResource. The API
 * call stands in as its loadFromDb source, and processResponse passes the success body through
 * unchanged, so the returned LiveData carries a Resource wrapping the college info.
 */
package com.velrotra.android.notifications.paging

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.CollegeInfoResponse

/**
 * Loads one college's info, for opening a school sport page from a notification.
 */
class CollegeInfoProvider {

    fun getCollegeInfo(collegeId: Int, api: ApiService, appExecutor: AppExecutors): LiveData<Resource<CollegeInfoResponse>> {
        return object : NetworkBoundResource<CollegeInfoResponse, CollegeInfoResponse>(appExecutor) {
            /**
             * Despite the name, the source here is the API call for collegeId, not a database, and
             * each getCollegeInfo call builds a new resource around it.
             */
            override fun loadFromDb(): LiveData<ApiResponse<CollegeInfoResponse>> {
                return api.fetchCollegeInfo(collegeId)
            }

            /**
             * The body is returned as is, with no mapping or storing.
             */
            override fun processResponse(response: SuccessApiResponse<CollegeInfoResponse>): CollegeInfoResponse {
                return response.body
            }
        }.result
    }
}
