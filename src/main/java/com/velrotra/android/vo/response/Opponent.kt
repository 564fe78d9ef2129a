/*
 * Describes one team's entry in a group: identifiers, team and group names, standings counts,
 * scores, an advancing flag and a status. Gson maps each JSON key to its property through the
 * SerializedName annotation.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * ID, teamID and groupID are non-null Ints, so when Gson fills this class by reflection a missing
 * key leaves them at 0. prevMatchID is kept as text, unlike the other ids.
 */
data class Opponent(
        @SerializedName("ID")
        val iD: Int,
        @SerializedName("teamID")
        val teamID: Int,
        @SerializedName("teamName")
        val teamName: String?,
        @SerializedName("teamGender")
        val teamGender: String?,
        @SerializedName("groupID")
        val groupID: Int,
        @SerializedName("groupName")
        val groupName: String?,
        @SerializedName("bracketNames")
        val bracketNames: String?,
        @SerializedName("points")
        val points: Int?,
        @SerializedName("posScores")
        val posScores: Int?,
        @SerializedName("negScores")
        val negScores: Int?,
        @SerializedName("prevMatchID")
        val prevMatchID: String?,
        @SerializedName("rank")
        val rank: Int?,
        @SerializedName("wins")
        val wins: Int?,
        @SerializedName("losses")
        val losses: Int?,
        @SerializedName("isAdvancing")
        val isAdvancing: Boolean?,
        @SerializedName("divisionID")
        val divisionID: Int?,
        @SerializedName("status")
        val status: String?,
        @SerializedName("ties")
        val ties: Int?
)
