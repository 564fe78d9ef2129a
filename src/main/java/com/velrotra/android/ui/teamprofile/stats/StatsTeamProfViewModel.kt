/*
 * Gives the stats screen a LiveData for the stats request and builds view intents for links. The
 * repository gets a callback that hands its argument to parseStats on the caller's parser. The
 * fragment therefore reads results from that parser rather than from the LiveData value.
 */
package com.velrotra.android.ui.teamprofile.stats

import android.content.Intent

import androidx.lifecycle.LiveData

import com.google.gson.JsonObject
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.logicmodel.sportprofile.FetchMeasureStatsRepository
import com.velrotra.android.logicmodel.sportprofile.SportProfileStatsParser
import com.velrotra.android.vo.Resource

import javax.inject.Inject

class StatsTeamProfViewModel @Inject constructor(private val apiService: ApiService,
                                                 private val executor: AppExecutors)
    : BaseViewModel() {

    fun fetchMeasureStatsObs(
        profileId: Int,
        create: SportProfileStatsParser
    ): LiveData<Resource<JsonObject>> {

        val repo = FetchMeasureStatsRepository { create.parseStats(it) }
        // The id is sent as its decimal string, so 42 becomes "42" and the -1 default becomes
        // "-1".
        return repo.fetchMeasureStats(profileId.toString(), apiService, executor)
    }

    fun buildUrlIntent(url: String?) : Intent? {
        // A null or empty URL returns null without building a WebLinkIntent.
        if (!url.isNullOrEmpty()) {
            val webLinkIntent = WebLinkIntent()
            webLinkIntent.setUrl(url)
            return webLinkIntent.createViewIntent()
        }
        return null
    }
}
