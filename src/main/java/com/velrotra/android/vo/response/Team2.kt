/*
 * Holds one team entry of a response, filled by Gson from the JSON keys named in the
 * SerializedName annotations. The coach key nests a Coach object.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON comes out as null. Only ties has no
 * default, so Kotlin code building a Team2 must pass it. prevMatchId and rank are Any?, so Gson
 * picks their runtime type from the JSON value: a number becomes a Double and a string becomes a
 * String.
 */
data class Team2(
    @SerializedName("opponentId")
    val opponentId: Int? = null,
    @SerializedName("wins")
    val wins: Int? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("scores")
    val scores: Int? = null,
    @SerializedName("divisionName")
    val divisionName: String? = null,
    @SerializedName("prevMatchId")
    val prevMatchId: Any? = null,
    @SerializedName("losses")
    val losses: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("poolId")
    val poolId: Int? = null,
    @SerializedName("rank")
    val rank: Any? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("divisionId")
    val divisionId: Int? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("coach")
    val coach: Coach? = null,
    @SerializedName("poolName")
    val poolName: String? = null,
    @SerializedName("ties")
    val ties: Int?
)
