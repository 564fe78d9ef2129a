package com.velrotra.android.repository.schools

import androidx.lifecycle.LiveData
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SchoolsResponse

/**
 * The schools that have a sport.
 */
interface SchoolsRepository {
    fun getSchools(sportId: String): LiveData<Resource<SchoolsResponse>>
}
