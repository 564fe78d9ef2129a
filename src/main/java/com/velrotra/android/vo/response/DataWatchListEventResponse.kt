/*
 * Parses the JSON keys data, a list of DataItemWatchListEvent, and total, an integer count.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DataWatchListEventResponse(
    @Expose @SerializedName("data") val data: List<DataItemWatchListEvent>,
    @Expose @SerializedName("total") val total: Int
)
