/*
 * Forwards the fragment's calls to one ApiProfileStatsModel built from the injected ApiService, so
 * the URL list lives in that model for as long as this view model does. Loading, the next-position
 * lookup, updates and removals all act on that same instance.
 */
package com.velrotra.android.ui.memprofile.stats.editurls

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.logicmodel.stats.ApiProfileStatsModel
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.ProfileStatsResponse
import com.velrotra.android.vo.response.StatsURLData

class EditUrlsViewModel(private val api: ApiService) : BaseViewModel() {

    private var model = ApiProfileStatsModel(api)

    /**
     * Equals the list size, so a new entry is placed after the last one.
     */
    fun getNextPosition(): Int = model.statsUrls.size

    fun loadProfileStats(profileId: Int): LiveData<Resource<ProfileStatsResponse>> {
        return model.loadProfileStats(profileId)
    }

    fun getStatsUrls(): List<StatsURLData> = model.statsUrls

    fun setSelectedPosition(position: Int) {
        model.removeUrl(position)
    }

    fun updateUrl(position: Int, url: StatsURLData) {
        model.updateUrl(position, url)
    }

    fun getUrlCount(): Int = model.validationError

}
