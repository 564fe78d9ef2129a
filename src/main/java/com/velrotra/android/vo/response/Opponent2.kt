/*
 * Maps the same opponent JSON keys via Gson, but reads ID and teamID as numbers.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * iD must be present and numeric; teamName stays fixed, while scores, wins, losses and ties are
 * var and may be updated.
 */
data class Opponent2(

    @SerializedName("ID")
    val iD: Int,
    @SerializedName("teamID")
    val teamID: Int?,
    @SerializedName("teamName")
    val teamName: String?,
    @SerializedName("scores")
    var scores: Int?,
    @SerializedName("wins")
    var wins: Int?,
    @SerializedName("losses")
    var losses: Int?,
    @SerializedName("rank")
    val rank: Int?,
    @SerializedName("ties")
    var ties: Int?,
    @SerializedName("originalRank")
    val originalRank: Int?,
    @SerializedName("prevMatchID")
    val prevMatchID: Int?,
    @SerializedName("seedNumber")
    val seedNumber: Int?
)
