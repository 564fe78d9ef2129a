/*
 * Wraps a reply whose "results" array becomes a list of ResultTeam.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TeamResponse(
    @SerializedName("results") @Expose val results: List<ResultTeam>
)
