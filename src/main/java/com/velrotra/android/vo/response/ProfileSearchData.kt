/*
 * Holds one profile search result that Gson builds from a JSON response, copying each key named in
 * @SerializedName into the property beside it. Every property is nullable, so a key that is absent
 * or null in the JSON leaves that property null instead of failing the parse. The nested "team"
 * object is read into a TeamSearchData.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Callers must null-check every field before use. The JSON key "ID" fills Id, so a rename has to
 * keep the annotation in step. The flags current and gameScheduleIsPdf arrive as strings, so they
 * are compared as text rather than as booleans. Likewise positionId and secondaryPositionId are
 * strings, while the other IDs are Int.
 */
data class ProfileSearchData(
	@SerializedName("ID") val Id: Int?,
	@SerializedName("userID") val userID: Int?,
	@SerializedName("aboutMe") val aboutMe: String?,
	@SerializedName("organizationTypeID") val organizationTypeID: Int?,
	@SerializedName("sportID") val sportID: Int?,
	@SerializedName("startYear") val startYear: Int?,
	@SerializedName("endYear") val endYear: Int?,
	@SerializedName("current") val current: String?,
	@SerializedName("jerseyNumber") val jerseyNumber: String?,
	@SerializedName("position") val position: String?,
	@SerializedName("positionId") val positionId: String?,
	@SerializedName("secondaryPosition") val secondaryPosition: String?,
	@SerializedName("secondaryPositionId") val secondaryPositionId: String?,
	@SerializedName("schoolOverallScore") val schoolOverallScore: String?,
	@SerializedName("schoolLeagueScore") val schoolLeagueScore: String?,
	@SerializedName("schoolNationalRank") val schoolNationalRank: String?,
	@SerializedName("schoolStateRank") val schoolStateRank: String?,
	@SerializedName("coachName") val coachName: String?,
	@SerializedName("coachEmail") val coachEmail: String?,
	@SerializedName("coachPhone") val coachPhone: String?,
	@SerializedName("gameScheduleFile") val gameScheduleFile: String?,
	@SerializedName("gameScheduleFileName") val gameScheduleFileName: String?,
	@SerializedName("organizationImgFile") val organizationImgFile: String?,
	@SerializedName("organizationImgFileName") val organizationImgFileName: String?,

	@SerializedName("teamID") val teamID: Int?,
	@SerializedName("sportName") val sportName: String?,
	@SerializedName("organizationTypeName") val organizationTypeName: String?,
	@SerializedName("organizationID") val organizationID: Int?,
	@SerializedName("organizationName") val organizationName: String?,
	@SerializedName("organizationStateName") val organizationStateName: String?,
	@SerializedName("organizationCityName") val organizationCityName: String?,
	@SerializedName("organizationCityID") val organizationCityID: Int?,

	@SerializedName("gameScheduleUrl") val gameScheduleUrl: String?,
	@SerializedName("gameScheduleIsPdf") val gameScheduleIsPdf: String?,
	@SerializedName("organizationImgFileUrl") val organizationImgFileUrl: String?,
	@SerializedName("team") val team: TeamSearchData?
)
