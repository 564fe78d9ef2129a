/*
 * Implements AddSportProfileSource for AddSportProfileResponse by passing each call, unchanged, to
 * a SportProfileRepository built from the same ApiService.
 */
package com.velrotra.android.logicmodel.sportprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.AddSportProfileBody
import com.velrotra.android.vo.response.AddSportProfileResponse

/**
 * Adds a sport profile through SportProfileRepository (the multipart save-sport-profile call).
 */
class AddSportProfileRepository(apiService: ApiService) : AddSportProfileSource<AddSportProfileResponse> {

    /**
     * Each instance makes its own SportProfileRepository, and none is shared.
     */
    private val repository = SportProfileRepository(apiService)

    override fun addSportProfile(body: AddSportProfileBody, appExecutors: AppExecutors): LiveData<Resource<AddSportProfileResponse>> {
        return repository.addSportProfile(body, appExecutors)
    }
}
