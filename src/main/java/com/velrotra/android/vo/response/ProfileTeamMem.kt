/*
 * Holds one team-membership record from a profile response, as Gson fills it from JSON by matching
 * each `@field:SerializedName` key to a backing field. Every property is nullable and defaults to
 * null, so a key that is absent or null in the JSON leaves that property null. Nested lists and
 * the `team` object are parsed into their own types.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor for the JVM, which Gson can call before setting fields by reflection. Properties
 * typed `Any?` take whatever JSON shape arrives: a JSON number becomes a Double (so 3 reads back
 * as 3.0), an object becomes a map, and text stays a String. Only `endYear`, `startYear`,
 * `sportID` and `organizationName` are `var`, so they alone can be changed after parsing. The JSON
 * key "ID" maps to `iD`. Generated `equals` and `copy` compare and copy every field listed.
 */
data class ProfileTeamMem(

	@field:SerializedName("coachEmail")
	val coachEmail: String? = null,

	@field:SerializedName("organizationTypeName")
	val organizationTypeName: String? = null,

	@field:SerializedName("coachPhone")
	val coachPhone: String? = null,

	@field:SerializedName("gameScheduleIsPdf")
	val gameScheduleIsPdf: Boolean? = null,

	@field:SerializedName("userID")
	val userID: Int? = null,

	@field:SerializedName("endYear")
    var endYear: Int? = null,

	@field:SerializedName("schoolNationalRank")
	val schoolNationalRank: Any? = null,

	@field:SerializedName("aboutMe")
	val aboutMe: String? = null,

	@field:SerializedName("schoolStateRank")
	val schoolStateRank: Any? = null,

	@field:SerializedName("sportID")
	var sportID: Int? = null,

	@field:SerializedName("current")
	val current: Any? = null,

	@field:SerializedName("statsURLs")
	val statsURLs: List<StatsURLData>? = null,

	@field:SerializedName("gameScheduleFileName")
	val gameScheduleFileName: Any? = null,

	@field:SerializedName("organizationCityID")
	val organizationCityID: Int? = null,

	@field:SerializedName("teamID")
	val teamID: Int? = null,

	@field:SerializedName("organizationTypeID")
	val organizationTypeID: Int? = null,

	@field:SerializedName("ID")
	val iD: Int? = null,

	@field:SerializedName("gameScheduleUrl")
	val gameScheduleUrl: String? = null,

	@field:SerializedName("coachName")
	val coachName: String? = null,

	@field:SerializedName("organizationImgFileUrl")
	val organizationImgFileUrl: Any? = null,

	@field:SerializedName("organizationName")
	var organizationName: String? = null,

	@field:SerializedName("schoolOverallScore")
	val schoolOverallScore: String? = null,

	@field:SerializedName("startYear")
    var startYear: Int? = null,

	@field:SerializedName("organizationImgFileName")
	val organizationImgFileName: Any? = null,

	@field:SerializedName("statsGameLogs")
	val statsGameLogs: List<StatsGameLogData>? = null,

	@field:SerializedName("team")
	val team: Team? = null,

	@field:SerializedName("organizationCityName")
	val organizationCityName: String? = null,

	@field:SerializedName("schoolLeagueScore")
	val schoolLeagueScore: String? = null,

	@field:SerializedName("organizationID")
	val organizationID: Int? = null,

	@field:SerializedName("jerseyNumber")
	val jerseyNumber: String? = null,

	@field:SerializedName("organizationImgFile")
	val organizationImgFile: Any? = null,

	@field:SerializedName("sportName")
	val sportName: String? = null,

	@field:SerializedName("position")
	val position: String? = null,

	@field:SerializedName("gameScheduleFile")
	val gameScheduleFile: Any? = null,

	@field:SerializedName("organizationStateName")
	val organizationStateName: String? = null,

	@field:SerializedName("schools")
	val schools: List<SportSchoolDataItem>? = null

)
