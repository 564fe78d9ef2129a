package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Events matching a search text within a date range.
 */
data class SearchEventResponse(
    @Expose
    @SerializedName("results")
    val results: List<ResultSearchEvent>
)
