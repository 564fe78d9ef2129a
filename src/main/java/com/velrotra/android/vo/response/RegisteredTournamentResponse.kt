/*
 * Gson reads the page from the data array, which stays null when the reply omits it.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * One page of the tournaments the user registered for.
 */
data class RegisteredTournamentResponse(
    @SerializedName("data")
    val data: List<Tournament>? = null
) {
    /**
     * A registered tournament's id, name, sport, place and start and end dates, all nullable with
     * null defaults.
     */
    data class Tournament(
        @SerializedName("ID")
        val id: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("sport")
        val sport: String? = null,
        @SerializedName("city")
        val city: String? = null,
        @SerializedName("state")
        val state: String? = null,
        @SerializedName("startDate")
        val startDate: String? = null,
        @SerializedName("endDate")
        val endDate: String? = null
    )
}
