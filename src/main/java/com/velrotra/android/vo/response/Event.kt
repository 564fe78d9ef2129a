package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * An event on a schedule day, with its matches.
 */
data class Event(
	@SerializedName("name")
	val name: String,
	@SerializedName("matches")
	val matches: List<Match>
)
