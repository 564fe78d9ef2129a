/*
 * Declares loading of the rating for one sport at one school, narrowed by a gender string, as a
 * LiveData Resource.
 */
package com.velrotra.android.repository.sportrating

import androidx.lifecycle.LiveData
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportRatingResponse

interface SportRatingRepository {
    fun loadSportRating(sportId: Int, schoolId: Int, gender : String) : LiveData<Resource<SportRatingResponse>>
}
