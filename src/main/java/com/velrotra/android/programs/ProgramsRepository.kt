/*
 * Declares fetching and updating programs. Each call takes the API service and cache from the
 * caller and returns an observable Resource of the response.
 */
package com.velrotra.android.programs

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.GetProgramsResponse
import com.velrotra.android.vo.response.UpdateProgramsResponse

interface ProgramsRepository  {

    fun getPrograms(api: ApiService, cache: ModelCache<CacheEntity>): LiveData<Resource<GetProgramsResponse>>
    /**
     * The body is a flat map of string fields sent with the update request.
     */
    fun updatePrograms(api: ApiService, cache: ModelCache<CacheEntity>, body: Map<String, String>): LiveData<Resource<UpdateProgramsResponse>>
}
