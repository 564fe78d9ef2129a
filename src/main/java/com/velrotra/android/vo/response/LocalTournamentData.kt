/*
 * Gson model that wraps the list of tournament details found under the JSON key "data".
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class LocalTournamentData(
    @SerializedName("data")
    val `data`: List<TournamentDetailsData>
)
