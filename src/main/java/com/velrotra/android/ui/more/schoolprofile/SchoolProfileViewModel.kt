/*
 * Holds a SchoolSportsRepository built on the ApiService and forwards the activity's school id,
 * gender choice and sport choice to it. It exposes that repository's school sports LiveData for
 * observation. Guest status is read from the cached UserEntity.
 */
package com.velrotra.android.ui.more.schoolprofile

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.school.SchoolSportsRepository
import com.velrotra.android.db.AppDb
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.SchoolSportsResponse

class SchoolProfileViewModel(
    private val api: ApiService,
    private val cache: ModelCache<CacheEntity>,
    db: AppDb,
    context: Context
) : BaseViewModel(cache, db) {
    private var schoolRepository = SchoolSportsRepository(api)

    fun observeSchoolSports(): LiveData<Resource<SchoolSportsResponse>> {
        return schoolRepository.fetchSchoolSports()
    }

    fun isGuestUser(): Boolean {
        val user = cache.get(UserEntity::class) as? UserEntity
        // A userType of -1 marks a guest; a missing or non-UserEntity cache entry counts as 0, so
        // it is not treated as a guest.
        return (user?.userType ?: 0) == -1
    }

    fun setGenderFilter(gender: String?) {
        // The gender choice is passed to the repository through setAcademicYear.
        schoolRepository.setAcademicYear(gender)
    }

    fun loadSchoolSports(schoolId: String) {
        schoolRepository.setSchoolId(schoolId)
    }

    fun setSportFilter(sportId: String?) {
        schoolRepository.setSportId(sportId)
    }

}
