/*
 * Declares loading of the user's athletes as a list of items, with the ApiService and AppExecutors
 * supplied by the caller on each call.
 */
package com.velrotra.android.repository.myathletes

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.vo.Resource

interface MyAthletesRepository {
    fun loadMyAthletes(api : ApiService, executor : AppExecutors) : LiveData<Resource<List<Item>>>
}
