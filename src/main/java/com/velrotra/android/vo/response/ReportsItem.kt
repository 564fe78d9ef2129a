/*
 * Describes one report entry that ties an event, athlete, partner, sponsor and division together
 * by ID and name, with the athlete's performance items attached.
 */
package com.velrotra.android.vo.response

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments.
 */
data class ReportsItem(
	val createdByName: String? = null,
	val eventID: Int? = null,
	val reportID: Int? = null,
	val partnerName: String? = null,
	val athletePerformance: List<AthletePerformanceItem>? = null,
	val sponsorID: Int? = null,
	val canEdit: Boolean? = null,
	val performanceFormID: Int? = null,
	val sponsorName: String? = null,
	val division: String? = null,
	val createdAt: Int? = null,
	val athleteID: Int? = null,
	val eventName: String? = null,
	val partnerID: Int? = null,
	val divisionID: Int? = null,
	val athleteName: String? = null,
	val technologyName: String? = null
)
