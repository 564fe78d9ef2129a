/*
 * Declares the staff lookups: coaches by university id, gender and name, and a university's info,
 * each as observable LiveData resources.
 */
package com.velrotra.android.staff

import androidx.lifecycle.LiveData
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.StaffResponse

interface StaffRepository {

    fun loadCoachesInfo(
        universityId: Int,
        gender: String,
        university: String
    ): LiveData<Resource<StaffResponse?>>

    fun loadUniversityInfo(university: String): LiveData<Resource<Any?>>
}
