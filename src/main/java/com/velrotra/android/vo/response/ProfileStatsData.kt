/*
 * Gson model for profile stats, holding URL entries and game log entries.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * JSON key statsUrls binds to property statsURLs.
 */
data class ProfileStatsData(
    @SerializedName("statsUrls")
    val statsURLs: List<StatsURLData>? = null,
    @SerializedName("statsGameLogs")
    val statsGameLogs: List<StatsGameLogData>? = null
)
