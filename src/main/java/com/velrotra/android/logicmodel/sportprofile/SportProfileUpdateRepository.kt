/*
 * Implements SportProfileRepository2 for AddSportProfileResponse. Both overrides forward their
 * arguments unchanged to a private SportProfileRepository built from the same ApiService.
 */
package com.velrotra.android.logicmodel.sportprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.AddSportProfileBody
import com.velrotra.android.vo.response.AddSportProfileResponse
import com.velrotra.android.vo.response.RemoveSportProfileResponse

/**
 * Saves an edited sport profile (the body carries its profile id) and removes one, through
 * SportProfileRepository.
 */
class SportProfileUpdateRepository(api: ApiService) : SportProfileRepository2<AddSportProfileResponse> {

    /**
     * Its own instance, not shared with AddSportProfileRepository.
     */
    private val repository = SportProfileRepository(api)

    override fun addSportProfile(body: AddSportProfileBody, executor: AppExecutors): LiveData<Resource<AddSportProfileResponse>> {
        return repository.addSportProfile(body, executor)
    }

    /**
     * sportId is passed on as the id of the profile to remove.
     */
    override fun removeSportProfile(sportId: Int, executor: AppExecutors): LiveData<Resource<RemoveSportProfileResponse>> {
        return repository.removeSportProfile(sportId, executor)
    }
}
