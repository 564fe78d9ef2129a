package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * One day of a tournament schedule: its ISO date (yyyy-MM-dd) and the events on it.
 */
data class Date(
	@SerializedName("dateIso")
	val dateIso: String,
	@SerializedName("events")
	val events: List<Event>
)
