/*
 * Generic in the save response type T, while removal is fixed to RemoveSportProfileResponse. Both
 * methods pass the AppExecutors on with the request and answer with a LiveData of Resource.
 */
package com.velrotra.android.logicmodel.sportprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.AddSportProfileBody
import com.velrotra.android.vo.response.RemoveSportProfileResponse

/**
 * Saves (adds or updates) and removes sport profiles on the server.
 */
interface SportProfileDataSource<T> {

    fun addSportProfile(body: AddSportProfileBody, appExecutors: AppExecutors): LiveData<Resource<T>>

    fun removeSportProfile(id: Int, appExecutors: AppExecutors): LiveData<Resource<RemoveSportProfileResponse>>
}
