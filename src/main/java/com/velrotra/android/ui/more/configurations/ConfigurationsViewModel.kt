/*
 * Passes program loading and updating straight to one ProgramsRepositoryImpl created per view
 * model, supplying the injected ApiService and cache on each call. It adds no logic of its own, so
 * the LiveData and its Resource states come entirely from the repository.
 */
package com.velrotra.android.ui.more.configurations

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.programs.ProgramsRepository
import com.velrotra.android.programs.ProgramsRepositoryImpl
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.GetProgramsResponse
import com.velrotra.android.vo.response.UpdateProgramsResponse

class ConfigurationsViewModel(private val api: ApiService,
                              private val cache: ModelCache<CacheEntity>,
                              preference: PreferenceStore) : BaseViewModel() {

    private val repository: ProgramsRepository = ProgramsRepositoryImpl()

    fun getPrograms(): LiveData<Resource<GetProgramsResponse>> {
        return repository.getPrograms(api, cache)
    }

    /**
     * body maps a setting key to "1" or "0"; the activity sends one entry per toggle.
     */
    fun updatePrograms(body: Map<String, String>): LiveData<Resource<UpdateProgramsResponse>> {
        return repository.updatePrograms(api, cache, body)
    }

}
