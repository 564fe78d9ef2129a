package com.velrotra.android.sportdetail

import androidx.lifecycle.LiveData
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportDetailsResponse

/**
 * SportDetailRepository passes all three values straight to the API.
 */
interface SportDetailDataSource {
    /**
     * Loads the sport details for the given college, sport and gender
     */
    fun loadSportDetails(
        collegeId: Int,
        sportId: Int,
        gender: String
    ): LiveData<Resource<SportDetailsResponse>>
}
