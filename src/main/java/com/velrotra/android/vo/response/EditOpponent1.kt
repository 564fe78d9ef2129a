package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The first team of a match whose score was edited; the same fields as EditOpponent2.
 */
data class EditOpponent1(

	@field:SerializedName("teamName")
	val teamName: String? = null,

	@field:SerializedName("originalRank")
	val originalRank: Int? = null,

	@field:SerializedName("wins")
	val wins: Int? = null,

	@field:SerializedName("teamGender")
	val teamGender: String? = null,

	@field:SerializedName("scores")
	val scores: Int? = null,

	@field:SerializedName("teamID")
	val teamID: Int? = null,

	@field:SerializedName("rank")
	val rank: Int? = null,

	@field:SerializedName("ID")
	val iD: Int? = null,

	@field:SerializedName("losses")
	val losses: Int? = null
)
