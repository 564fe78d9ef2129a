/*
 * Forwards sport detail requests to a repository it builds from the injected API service and
 * executors, and returns that repository's LiveData of a resource wrapping the response.
 */
package com.velrotra.android.ui.schoolsportdetail.sportinfo

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.sportdetails.SportDetailsRepository
import com.velrotra.android.sportdetails.SportDetailsRepositoryImpl
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportDetailsResponse

class SchoolSportInfoViewModel(
    private val api: ApiService,
    context: Context,
    private val executor: AppExecutors
) : BaseViewModel() {

    /**
     * The repository is created once per view model, so every getSportDetails call on this
     * instance goes to it.
     */
    private val repository: SportDetailsRepository = SportDetailsRepositoryImpl(api, executor)

    /**
     * Each call returns the repository's LiveData for these three keys unchanged, and no caching
     * happens here.
     */
    fun getSportDetails(
        schoolId: Int,
        sportId: Int,
        gender: String
    ): LiveData<Resource<SportDetailsResponse>> = repository.loadSportDetails(schoolId, sportId, gender)

}
