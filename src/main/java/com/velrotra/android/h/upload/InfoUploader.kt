/*
 * Sends a file name to ApiService.fetchInfoUpload and exposes the returned InfoUploadResponse as
 * LiveData of Resource. Each uploadInfo call creates one InfoUploadFetcher and returns its result.
 * loadFromDb wraps the name in an InfoUploadBody, and processResponse returns the body unchanged.
 */
package com.velrotra.android.h.upload

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.InfoUploadBody
import com.velrotra.android.vo.response.InfoUploadResponse

class InfoUploader {

    fun uploadInfo(filename: String, api: ApiService, executor: AppExecutors): LiveData<Resource<InfoUploadResponse>> {
        return InfoUploadFetcher(executor, api, filename).result
    }

    class InfoUploadFetcher(
        executor: AppExecutors,
        private val api: ApiService,
        private val filename: String
    ) : NetworkBoundResource<InfoUploadResponse, InfoUploadResponse>(executor) {

        override fun loadFromDb(): LiveData<ApiResponse<InfoUploadResponse>> {
            // A new InfoUploadBody is built each time loadFromDb runs, from the filename fixed at
            // construction.
            return api.fetchInfoUpload(InfoUploadBody(filename))
        }

        override fun processResponse(response: SuccessApiResponse<InfoUploadResponse>): InfoUploadResponse {
            return response.body
        }

    }

}
