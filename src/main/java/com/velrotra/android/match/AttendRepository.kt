/*
 * Posts attendance for a match through NetworkBoundResource and reduces the server reply to a
 * single Boolean.
 */
package com.velrotra.android.match

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.AttendResponse

class AttendRepository {
    fun fetchAttend(matchId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean?>> {
        return object : NetworkBoundResource<AttendResponse, Boolean?>(executor) {
            override fun loadFromDb(): LiveData<ApiResponse<AttendResponse>> {
                return api.postAttendInMatch(matchId)
            }

            override fun processResponse(response: SuccessApiResponse<AttendResponse>): Boolean? {
                // A missing data block and a null attend flag both come out as false, so this
                // never yields null despite the nullable type.
                return response.body.data?.attend == true
            }

        }.result
    }
}
