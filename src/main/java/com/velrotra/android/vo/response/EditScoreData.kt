/*
 * Holds one match record that Gson parses from a JSON response, with both opponent objects nested
 * next to the event, division, court and timing data. Every property is nullable and defaults to
 * null, so a key missing from the JSON leaves its field null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Times come both as Int startAt and endAt and as ISO and UTC strings with a timezone name, and
 * nothing here converts between them. The Any? fields get Gson's generic parse, so a JSON number
 * such as 12 arrives as the Double 12.0 and an object arrives as a map.
 */
data class EditScoreData(

	@field:SerializedName("eventID")
	val eventID: Int? = null,

	@field:SerializedName("startAtIso")
	val startAtIso: String? = null,

	@field:SerializedName("endAtIso")
	val endAtIso: String? = null,

	@field:SerializedName("timezone")
	val timezone: String? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("isInterested")
	val isInterested: Boolean? = null,

	@field:SerializedName("duration")
	val duration: Int? = null,

	@field:SerializedName("winnerID")
	val winnerID: Int? = null,

	@field:SerializedName("eventName")
	val eventName: String? = null,

	@field:SerializedName("ID")
	val iD: Int? = null,

	@field:SerializedName("nextMatchID")
	val nextMatchID: Any? = null,

	@field:SerializedName("startAt")
	val startAt: Int? = null,

	@field:SerializedName("isAttending")
	val isAttending: Boolean? = null,

	@field:SerializedName("endAtUtc")
	val endAtUtc: String? = null,

	@field:SerializedName("opponent2")
	val opponent2: EditOpponent2? = null,

	@field:SerializedName("opponent1")
	val opponent1: EditOpponent1? = null,

	@field:SerializedName("index")
	val index: Any? = null,

	@field:SerializedName("endAt")
	val endAt: Int? = null,

	@field:SerializedName("court")
	val court: String? = null,

	@field:SerializedName("location")
	val location: String? = null,

	@field:SerializedName("startAtUtc")
	val startAtUtc: String? = null,

	@field:SerializedName("divisionID")
	val divisionID: Int? = null,

	@field:SerializedName("bracketID")
	val bracketID: Any? = null,

	@field:SerializedName("roundID")
	val roundID: Any? = null,

	@field:SerializedName("status")
	val status: String? = null
)
