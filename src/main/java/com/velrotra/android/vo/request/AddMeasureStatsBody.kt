/*
 * Bundles optional stat and URL lists with a noSeasonPlayed flag; the flag has no default, so each
 * caller must pass it.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class AddMeasureStatsBody(
    @SerializedName("stats")
    val stats: List<StatsMeasureItem>? = null,
    @SerializedName("statsUrls")
    val statsUrls: List<StatsUrlItem>? = null,
    @SerializedName("noSeasonPlayed")
    val noSeasonPlayed: Boolean?
)
