package com.velrotra.android.logicmodel.sportprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.AddSportProfileBody

/**
 * Sends a new sport profile to the server.
 */
interface AddSportProfileSource<T> {

    fun addSportProfile(body: AddSportProfileBody, appExecutors: AppExecutors): LiveData<Resource<T>>
}
