package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Matches of a tournament, grouped by date and by bracket round.
 */
data class EventMatchesResponse(
    @SerializedName("data")
    val data: MatchesData
)
