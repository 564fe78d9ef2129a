/*
 * Holds one sport profile as parsed from JSON by Gson, with each JSON key bound to a property by
 * @SerializedName. Every property is nullable and defaults to null, so a key missing from the
 * response leaves that property null rather than failing. Properties declared var (coach contact,
 * years, positions, schedule file, scores, schools, sport) can be changed after parsing, while the
 * others stay as received. The class also implements CacheEntity, so the cache layer can handle
 * these objects.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

data class SportProfileData(

	@field:SerializedName("coachEmail")
	var coachEmail: String? = null,

	@field:SerializedName("organizationTypeName")
	val organizationTypeName: String? = null,

	@field:SerializedName("coachPhone")
	var coachPhone: String? = null,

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
	val sportID: Int? = null,

	@field:SerializedName("current")
	val current: Any? = null,

	@field:SerializedName("statsURLs")
	val statsURLs: List<StatsURLData>? = null,

	@field:SerializedName("gameScheduleFileName")
	var gameScheduleFileName: String? = null,

	@field:SerializedName("organizationCityID")
	val organizationCityID: Int? = null,

	@field:SerializedName("teamID")
	val teamID: Int? = null,

	@field:SerializedName("organizationTypeID")
	val organizationTypeID: Int? = null,

	@field:SerializedName("ID")
	val iD: Int? = null,

	@field:SerializedName("gameScheduleUrl")
	var gameScheduleUrl: String? = null,

	@field:SerializedName("coachName")
	var coachName: String? = null,

	@field:SerializedName("organizationImgFileUrl")
	val organizationImgFileUrl: String? = null,

	@field:SerializedName("schoolOverallScore")
	var schoolOverallScore: String? = null,

	@field:SerializedName("organizationName")
	val organizationName: String? = null,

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
	var schoolLeagueScore: String? = null,

	@field:SerializedName("organizationID")
	val organizationID: Int? = null,

	@field:SerializedName("jerseyNumber")
	var jerseyNumber: String? = null,

	@field:SerializedName("organizationImgFile")
	val organizationImgFile: String? = null,

	@field:SerializedName("sportName")
	val sportName: String? = null,

	@field:SerializedName("position")
	var position: String? = null,

	@field:SerializedName("positionId")
	val positionId: String? = null,

	@field:SerializedName("secondaryPosition")
	var secondaryPosition: String? = null,

	@field:SerializedName("secondaryPositionId")
	val secondaryPositionId: String? = null,

	@field:SerializedName("gameScheduleFile")
	val gameScheduleFile: String? = null,

	@field:SerializedName("organizationStateName")
	val organizationStateName: String? = null,

	@field:SerializedName("schools")
	var schools: List<SportSchoolDataItem>? = null,

	@field:SerializedName("sport")
	var sport: SportObject? = null
) : CacheEntity {
	// Adds no logic: it returns CacheEntity's default result unchanged, so disk caching for this
	// type follows the interface's rule.
	override fun isSaveDisk(): Boolean {
		return super.isSaveDisk()
	}
}
