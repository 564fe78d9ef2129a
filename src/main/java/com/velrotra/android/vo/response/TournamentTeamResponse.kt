/*
 * Holds the tournament team items from the JSON "results" key, and stays null when that key is
 * missing.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class TournamentTeamResponse(
    @SerializedName("results")
    val results: List<ResultTournamentTeamItem>? = null,
)
