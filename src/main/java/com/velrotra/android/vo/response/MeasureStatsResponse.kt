/*
 * Gson-mapped top-level response whose results nest into MeasureResultsItem, then
 * MeasureStatsItem.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class MeasureStatsResponse(

    @SerializedName("results")
    val results: List<MeasureResultsItem>? = null
)
