/*
 * Connects SportDetailRepository to the API service and executor, and forwards sport-detail
 * requests to it. The cache and database are passed to BaseViewModel.
 */
package com.velrotra.android.ui.schoolsportdetail

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.sportdetail.SportDetailDataSource
import com.velrotra.android.sportdetail.SportDetailRepository
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportDetailsResponse

class SchoolSportViewModel(
    private val api: ApiService,
    private val cache: ModelCache<CacheEntity>,
    db: AppDb,
    executor: AppExecutors
) : BaseViewModel(cache, db) {

    private val sportDetailsRepository: SportDetailDataSource =
        SportDetailRepository(api, executor)

    /**
     * Each call makes a new repository load for the given ids and gender. The activity calls this
     * once, from onCreate.
     */
    fun getSportDetails(schoolId: Int, sportId: Int, gender: String): LiveData<Resource<SportDetailsResponse>> {
        return sportDetailsRepository.loadSportDetails(schoolId, sportId, gender)
    }
}
