/*
 * Groups one date's matches with their division ID, held as a string, for Gson mapping.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class MatchDate (
    @SerializedName("date")
    var date: Long,
    @SerializedName("matches")
    var matches: List<Match>,

    @SerializedName("divisionID")
    var divisionID: String
)
