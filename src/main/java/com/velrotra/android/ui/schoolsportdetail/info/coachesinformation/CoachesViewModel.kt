/*
 * Supplies staff data to the coaches screen by handing each loadStaff call to a
 * StaffRepositoryImpl that the view model builds from its constructor's ApiService and
 * AppExecutors.
 */
package com.velrotra.android.ui.schoolsportdetail.info.coachesinformation

import androidx.lifecycle.LiveData

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.staff.StaffRepository
import com.velrotra.android.staff.StaffRepositoryImpl
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.StaffResponse

class CoachesViewModel(api: ApiService, executor: AppExecutors) : BaseViewModel() {
    private val repository: StaffRepository

    /**
     * Passes the arguments through unchanged and returns the repository's LiveData; nothing is
     * cached here.
     */
    fun loadStaff(uni_id: Int, gender: String, university: String): LiveData<Resource<StaffResponse?>> {
        return repository.loadCoachesInfo(uni_id, gender, university)
    }

    init {
        repository = StaffRepositoryImpl(api, executor)
    }
}
