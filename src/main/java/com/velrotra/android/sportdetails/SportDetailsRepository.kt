/*
 * Declares how sport details are loaded for one sport, page and gender, delivered as LiveData of a
 * Resource.
 */
package com.velrotra.android.sportdetails

import androidx.lifecycle.LiveData
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportDetailsResponse

interface SportDetailsRepository {
  fun loadSportDetails(
      sportId: Int,
      page: Int,
      gender: String,
  ): LiveData<Resource<SportDetailsResponse>>
}
