/*
 * Gson-mapped response holding nullable lists of match dates and match rounds, read straight from
 * the JSON keys.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class MatchesData(
	@SerializedName("dates")
    val dates: List<MatchDate>?,

	@SerializedName("rounds")
    val rounds: List<MatchRound>?
)
