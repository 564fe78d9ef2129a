/*
 * Thin view model that hands profile stats saves to an ApiProfileStatsModel built from the
 * injected ApiService.
 */
package com.velrotra.android.ui.memprofile.stats

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.logicmodel.stats.ApiProfileStatsModel
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SaveProfileStatsResponse
import com.velrotra.android.vo.response.StatsGameLogData
import com.velrotra.android.vo.response.StatsURLData
import javax.inject.Inject

class StatsViewModel @Inject constructor(
    private val api: ApiService
) : BaseViewModel() {

    private var profileStatsModel = ApiProfileStatsModel(api)

    /**
     * Returns the LiveData from saveProfileStats2 unchanged, and the caller observes it for the
     * save's progress and outcome.
     */
    fun saveProfileStats(profileId: Int, urls: List<StatsURLData>, gameLogs: List<StatsGameLogData>) : LiveData<Resource<SaveProfileStatsResponse>> {
        return profileStatsModel.saveProfileStats2(profileId, urls, gameLogs)
    }
}
