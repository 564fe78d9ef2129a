/*
 * Serves program reads and updates by creating a new NetworkBoundResource for each call. Its
 * loadFromDb issues the API request and its processResponse hands back the body unchanged. Both
 * resources are private nested classes with no link to the outer instance, so they depend only on
 * the API service and, for updates, the request body.
 */
package com.velrotra.android.programs

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.GetProgramsResponse
import com.velrotra.android.vo.response.UpdateProgramsResponse

class ProgramsRepositoryImpl(): ProgramsRepository {

    override fun getPrograms(
        api: ApiService,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<GetProgramsResponse>> {
        return GetProgramsResource(api).getResult()
    }

    override fun updatePrograms(
        api: ApiService,
        cache: ModelCache<CacheEntity>,
        body: Map<String, String>
    ): LiveData<Resource<UpdateProgramsResponse>> {
        return UpdateProgramsResource(api, body).getResult()
    }

    /**
     * Built fresh for each update so that each request carries its own body map, which is passed
     * to the API without changes.
     */
    private class UpdateProgramsResource(private val api: ApiService, private val body: Map<String, String>): NetworkBoundResource<UpdateProgramsResponse, UpdateProgramsResponse>() {
        override fun loadFromDb(): LiveData<ApiResponse<UpdateProgramsResponse>> {
            return api.updatePrograms(body)
            }

        override fun processResponse(response: SuccessApiResponse<UpdateProgramsResponse>): UpdateProgramsResponse {
            return response.body
        }

    }
    /**
     * It takes nothing beyond the API service, so every getPrograms call sends the same request.
     */
    private class GetProgramsResource(private val api: ApiService): NetworkBoundResource<GetProgramsResponse, GetProgramsResponse>() {
        override fun loadFromDb(): LiveData<ApiResponse<GetProgramsResponse>> {
            return api.getPrograms()
        }

        override fun processResponse(response: SuccessApiResponse<GetProgramsResponse>): GetProgramsResponse {
            return response.body
        }

    }
}
