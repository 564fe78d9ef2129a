package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * A division of a tournament, with the bracket format and team count its bracket play uses.
 */
data class DivisionData(
    @SerializedName("ID")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("bracketFormat")
    val bracketFormat: Int? = null,
    @SerializedName("nTeamsInBracket")
    val nTeamsInBracket: Int? = null,
    @SerializedName("pools")
    val pools: List<PoolData> = arrayListOf()
)
