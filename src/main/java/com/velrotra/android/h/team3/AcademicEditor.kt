/*
 * Sends an academic edit to the server and exposes the outcome as LiveData of Resource. Each
 * updateAcademic call builds a fresh AcademicEditFetcher and returns its result. The fetcher's
 * loadFromDb issues ApiService.updateAcademics, and processResponse passes the success body
 * through unchanged.
 */
package com.velrotra.android.h.team3

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.EditAcademicBody
import com.velrotra.android.vo.response.EditAcademicResponse

class AcademicEditor {

    fun updateAcademic(editBody: EditAcademicBody, api: ApiService,
                       executor: AppExecutors): LiveData<Resource<EditAcademicResponse>> {
        return AcademicEditFetcher(executor, api, editBody).result
    }

    class AcademicEditFetcher(
        executor: AppExecutors, private val api: ApiService,
        private val editBody: EditAcademicBody
    ) : NetworkBoundResource<EditAcademicResponse, EditAcademicResponse>(executor) {

        override fun loadFromDb(): LiveData<ApiResponse<EditAcademicResponse>> {
            // The mapped fields and both file parts all come from the same editBody, so changing
            // what is sent means changing EditAcademicBody, not this call.
            return api.updateAcademics(
                editBody.mapToRequestBody(), editBody.createFileRequest(),
                editBody.createAcademicFileRequest()
            )
        }

        override fun processResponse(response: SuccessApiResponse<EditAcademicResponse>): EditAcademicResponse {
            return response.body
        }

    }

}
