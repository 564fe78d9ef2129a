/*
 * Uploads a local file to a caller-supplied URL through ApiService.uploadAmazone and reports
 * completion as a Boolean Resource. uploadToAmazon creates an AmazonUploadFetcher that keeps a
 * reference back to this uploader. That reference lets loadFromDb call the private
 * buildRequestBody, which wraps the file in a ProgressFileBody. The body is bound to the optional
 * progress LiveData given to the constructor.
 */
package com.velrotra.android.h.upload

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import java.io.File
import okhttp3.RequestBody

class AmazonUploader(private val progress: MutableLiveData<Float>?) {

    fun uploadToAmazon(url: String, filePath: String, typeFile: String,
                       api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean>> {
        return AmazonUploadFetcher(executor, api, url, this, filePath, typeFile).result
    }

    class AmazonUploadFetcher(
        executor: AppExecutors, private val api: ApiService,
        private val url: String, private val amazonUploader: AmazonUploader,
        private val filePath: String, private val typeFile: String
    ) : NetworkBoundResource<Void, Boolean>(executor) {

        override fun loadFromDb(): LiveData<ApiResponse<Void>> {
            return api.uploadAmazone(url, amazonUploader.buildRequestBody(filePath, typeFile))
        }

        override fun processResponse(response: SuccessApiResponse<Void>): Boolean {
            // The response body type is Void, so any successful response maps to true and nothing
            // in it is inspected.
            return true
        }

    }

    private fun buildRequestBody(filePath: String, typeFile: String): RequestBody {
        return ProgressFileBody(File(filePath), typeFile, progress)
    }

}
