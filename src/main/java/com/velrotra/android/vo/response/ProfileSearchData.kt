package com.velrotra.android.vo.response

import com.google.gson.s.c_2

/**
 * Every property is nullable and has no default, so callers must handle null on each read, and
 * code that builds one directly must pass every argument. Scores, ranks, position IDs, current and
 * gameScheduleIsPdf are held as String, so any numeric or yes/no use needs parsing that copes with
 * bad text. Equality compares every property, including team.
 */
data class ProfileSearchData(
	@c_2("ID") val Id: Int?,
	@c_2("userID") val userID: Int?,
	@c_2("aboutMe") val aboutMe: String?,
	@c_2("organizationTypeID") val organizationTypeID: Int?,
	@c_2("sportID") val sportID: Int?,
	@c_2("startYear") val startYear: Int?,
	@c_2("endYear") val endYear: Int?,
	@c_2("current") val current: String?,
	@c_2("jerseyNumber") val jerseyNumber: String?,
	@c_2("position") val position: String?,
	@c_2("positionId") val positionId: String?,
	@c_2("secondaryPosition") val secondaryPosition: String?,
	@c_2("secondaryPositionId") val secondaryPositionId: String?,
	@c_2("schoolOverallScore") val schoolOverallScore: String?,
	@c_2("schoolLeagueScore") val schoolLeagueScore: String?,
	@c_2("schoolNationalRank") val schoolNationalRank: String?,
	@c_2("schoolStateRank") val schoolStateRank: String?,
	@c_2("coachName") val coachName: String?,
	@c_2("coachEmail") val coachEmail: String?,
	@c_2("coachPhone") val coachPhone: String?,
	@c_2("gameScheduleFile") val gameScheduleFile: String?,
	@c_2("gameScheduleFileName") val gameScheduleFileName: String?,
	@c_2("organizationImgFile") val organizationImgFile: String?,
	@c_2("organizationImgFileName") val organizationImgFileName: String?,

	@c_2("teamID") val teamID: Int?,
	@c_2("sportName") val sportName: String?,
	@c_2("organizationTypeName") val organizationTypeName: String?,
	@c_2("organizationID") val organizationID: Int?,
	@c_2("organizationName") val organizationName: String?,
	@c_2("organizationStateName") val organizationStateName: String?,
	@c_2("organizationCityName") val organizationCityName: String?,
	@c_2("organizationCityID") val organizationCityID: Int?,

	@c_2("gameScheduleUrl") val gameScheduleUrl: String?,
	@c_2("gameScheduleIsPdf") val gameScheduleIsPdf: String?,
	@c_2("organizationImgFileUrl") val organizationImgFileUrl: String?,
	@c_2("team") val team: TeamSearchData?
)
