/*
 * Holds one team's standing in a pool or division as parsed by Gson, with wins, losses, ties and a
 * nested Coach. Missing keys leave null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * prevMatchId and rank are typed Any, so Gson stores whatever JSON type arrives, for example a
 * number as Double. ties alone has no default, so Kotlin callers must pass it.
 */
data class Team1(
    @SerializedName("opponentId") val opponentId: Int? = null,
    @SerializedName("wins") val wins: Int? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("scores") val scores: Int? = null,
    @SerializedName("divisionName") val divisionName: String? = null,
    @SerializedName("prevMatchId") val prevMatchId: Any? = null,
    @SerializedName("losses") val losses: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("poolId") val poolId: Int? = null,
    @SerializedName("rank") val rank: Any? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("divisionId") val divisionId: Int? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("coach") val coach: Coach? = null,
    @SerializedName("poolName") val poolName: String? = null,
    @SerializedName("ties") val ties: Int?
)
