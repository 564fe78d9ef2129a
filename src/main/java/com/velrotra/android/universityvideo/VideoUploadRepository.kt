/*
 * Wraps two upload calls in NetworkBoundResource and returns its result LiveData. uploadVideo
 * sends a file reference, description and gender for a school and sport. requestUploadUrl sends a
 * file name, type and checksum to get an upload URL. In both, loadFromDb makes the network request
 * instead of reading a database, and processResponse hands back the response body unchanged.
 */
package com.velrotra.android.universityvideo

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.UploadUrlBody
import com.velrotra.android.vo.request.UploadVideosBody
import com.velrotra.android.vo.response.UploadUrlResponse
import com.velrotra.android.vo.response.UploadVideosResponse

class VideoUploadRepository(val api: ApiService) {

    fun uploadVideo(startYear: Int, endYear:Int, gender: String, url: String, description: String) : LiveData<Resource<UploadVideosResponse>> {
        // The same type serves as both the network and the result type because the body needs no
        // conversion.
        return object : NetworkBoundResource<UploadVideosResponse, UploadVideosResponse>(){
            override fun processResponse(response: SuccessApiResponse<UploadVideosResponse>): UploadVideosResponse {
                return response.body
            }

            override fun loadFromDb(): LiveData<ApiResponse<UploadVideosResponse>> {
               // The service passes the school id as startYear and the sport id as endYear.
               return api.uploadSportVideo(UploadVideosBody(
                   collegeId = startYear,
                   sportId = endYear,
                   gender = gender,
                   fileData = url,
                   description = description))
            }
        }.result
    }

    /**
     * The checksum is sent as given, and nothing here computes or checks it.
     */
    fun requestUploadUrl(name: String, fileType: String, checksum: String) : LiveData<Resource<UploadUrlResponse>> {
        // The same type is used twice, so the response body is passed through as is.
        return object : NetworkBoundResource<UploadUrlResponse, UploadUrlResponse>(){
            override fun processResponse(response: SuccessApiResponse<UploadUrlResponse>): UploadUrlResponse {
                return response.body
            }

            override fun loadFromDb(): LiveData<ApiResponse<UploadUrlResponse>> {
                return api.getUploadUrl(UploadUrlBody(
                    name = name,
                    fileType = fileType,
                    checksum = checksum))
            }
        }.result
    }



}
