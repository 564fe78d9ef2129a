/*
 * Provides rating data to RatingFragment by forwarding to a SportRatingRepositoryImpl built from
 * the injected api and executor. loadRatings passes the school id, sport id and gender through
 * unchanged. It returns the repository's LiveData of Resource, which the fragment observes for
 * status and data.
 */
package com.velrotra.android.ui.schoolsportdetail.presenter

import android.content.Context

import androidx.lifecycle.LiveData

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.repository.sportrating.SportRatingRepository
import com.velrotra.android.repository.sportrating.SportRatingRepositoryImpl
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportRatingResponse

class RatingViewModel(
    private val api: ApiService,
    context: Context,
    executor: AppExecutors
) : BaseViewModel() {

    private val repository: SportRatingRepository = SportRatingRepositoryImpl(api, executor)

    fun loadRatings(
        schoolID: Int,
        sportID: Int,
        gender: String,
    ): LiveData<Resource<SportRatingResponse>> {
        return repository.loadSportRating(
            schoolID,
            sportID,
            gender
        )
    }
}
