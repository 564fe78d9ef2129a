/*
 * Gives SchoolSportInfoFragment a LiveData of a university's info by passing the name to a
 * StaffRepositoryImpl built from the injected ApiService and AppExecutors. The result is typed
 * Any?, so callers cast its data themselves.
 */
package com.velrotra.android.ui.schoolsportdetail.info

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.staff.StaffRepository
import com.velrotra.android.staff.StaffRepositoryImpl
import com.velrotra.android.vo.Resource
import javax.inject.Inject

class SchoolSportInfoViewModel @Inject constructor(
        private val apiService: ApiService,
        context: Context,
        executor: AppExecutors
) : BaseViewModel() {

    private val repository: StaffRepository = StaffRepositoryImpl(apiService, executor)

    fun loadSchoolInfo(university: String): LiveData<Resource<Any?>> {
        return repository.loadUniversityInfo(university)
    }
}
