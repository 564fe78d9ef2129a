package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * An event a report can be filtered by.
 */
data class EventsItem(
	@SerializedName("eventName")
	val eventName: String? = null,
	@SerializedName("eventID")
	val eventID: String? = null
)
