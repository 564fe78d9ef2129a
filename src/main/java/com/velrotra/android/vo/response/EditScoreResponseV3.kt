package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply of the v3 score edit: the winner and each team's score and record. An error body is
 * parsed into the same class, and then only errorMessage is set.
 */
data class EditScoreResponseV3(
    @SerializedName("winnerId")
    val winnerId: Int? = null,
    @SerializedName("team1")
    val team1: TeamScore? = null,
    @SerializedName("team2")
    val team2: TeamScore? = null,
    @SerializedName("errorMessage")
    val errorMessage: String? = null
) {
    data class TeamScore(
        @SerializedName("scores")
        val scores: Int? = null,
        @SerializedName("wins")
        val wins: Int? = null,
        @SerializedName("losses")
        val losses: Int? = null,
        @SerializedName("ties")
        val ties: Int? = null
    )
}
