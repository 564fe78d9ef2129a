/*
 * Maps one opponent's match record from JSON via Gson, binding each property to the key in its
 * SerializedName.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Both IDs are non-null Strings; teamName and the score, win, loss and tie counts are var, so they
 * can be changed after parsing.
 */
data class Opponent1(

    @SerializedName("ID")
    val iD: String,
    @SerializedName("teamID")
    val teamID: String,
    @SerializedName("teamName")
    var teamName: String?,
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
