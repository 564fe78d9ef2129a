package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The technologies, events and partners that reports of an athlete and sport can be filtered by.
 */
data class ReportFilterResponse(
	@SerializedName("data")
	val data: Data? = null
) {
	data class Data(
		@SerializedName("technologies")
		val technologies: List<TechnologiesItem>? = null,
		@SerializedName("events")
		val events: List<EventsItem>? = null,
		@SerializedName("partners")
		val partners: List<PartnersItem>? = null
	)
}
