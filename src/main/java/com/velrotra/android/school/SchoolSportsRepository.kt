/*
 * Fetches the sports list for one school, optionally narrowed by sport and academic year. The
 * setters store the three filters, and loadFromDb reads them, so the values current when that
 * method runs are the ones sent. The response body is returned unchanged.
 */
package com.velrotra.android.school

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SchoolSportsResponse

class SchoolSportsRepository(val api: ApiService) {
    /**
     * schoolId starts empty and cannot be null, while sportId and academicYear start null and can
     * be set back to null.
     */
    private var schoolId = ""
    private var sportId: String? = null
    private var academicYear: String? = null
    fun fetchSchoolSports(): LiveData<Resource<SchoolSportsResponse>> {
        return object : NetworkBoundResource<SchoolSportsResponse, SchoolSportsResponse>() {
            override fun loadFromDb(): LiveData<ApiResponse<SchoolSportsResponse>> {
                // the fourth argument takes its default value
                return api.getSchoolSportsList(schoolId, sportId, academicYear)
            }

            override fun processResponse(response: SuccessApiResponse<SchoolSportsResponse>): SchoolSportsResponse? {
                return response.body
            }

        }.result
    }

    fun setSportId(sportId: String?) {
        this.sportId = sportId
    }

    fun setAcademicYear(academicYear: String?) {
        this.academicYear = academicYear
    }

    fun setSchoolId(schoolId: String) {
        this.schoolId = schoolId
    }

}
