/*
 * Maps one round from JSON: its ID, name, order and matches, which may be null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class MatchRound (
    @SerializedName("ID")
    val iD: Int,
    @SerializedName("round")
    val round: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("matches")
    val matches: List<Match>?
)
