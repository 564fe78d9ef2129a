/*
 * Gson-mapped response that pairs a list of stats URLs with a list of measurable stats. Both lists
 * stay null when absent.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class MeasurableStatsResponse(

    @SerializedName("statsUrls")
    val statsUrls: List<StatsUrlItem>? = null,

    @SerializedName("stats")
    val stats: List<MeasurableStatsItem>? = null
)
