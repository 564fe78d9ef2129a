/*
 * Gson-mapped bundle of measure stats, labelled with the group name they share.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class MeasureResultsItem(

    @SerializedName("stats")
    val stats: List<MeasureStatsItem>? = null,

    @SerializedName("group")
    val group: String? = null
)
