package com.velrotra.android.logicmodel.sportprofile

import com.velrotra.android.vo.request.AddSportProfileBody
import java.io.Serializable

/**
 * This class will keep all common add/update profile params.
 */
data class SportProfileParams(
        var organizationTypeId: String? = null,
        var organizationTypeName: String? = null,

        var stateId: String? = null,
        var stateName: String? = null,

        var cityId: String? = null,
        var cityName: String? = null,

        var organizationId: String? = null,
        var organizationName: String? = null,

        var startYear: String? = null,
        var endYear: String? = null,

        var sportId: String? = null,
        var sportName: String? = null,

        var teamId: String? = null,
        var teamName: String? = null,

        var teamGenderId: String? = null,
        var teamGenderName: String? = null,

        var levelId: String? = null,
        var levelName: String? = null,

        var divisionId: String? = null,
        var divisionName: String? = null,

        var photoGameSchedule: String? = null,

        var photo: String? = null,

        var profileId: Int? = null,

        var organizationImgFileRemove: Boolean? = null,
        var gameScheduleFileRemove: Boolean? = null
) : Serializable {

  /**
   * Builds the request body. Of this object's fields, stateId, teamId and the names other than
   * teamName and organizationName are not sent; the years come from the arguments.
   */
  fun toAddSportProfileBody(schoolOverallScore: String,
                            schoolLeagueScore: String,
                            jerseyNumber: String?,
                            position: String?,
                            coachName: String,
                            coachPhone: String,
                            coachEmail: String,
                            aboutMe: String,
                            startYear: String?,
                            endYear: String,
                            userId: Int?): AddSportProfileBody {
    return this.let {
      // The startYear and endYear arguments shadow the properties of the same name, so the body
      // takes the arguments. The it. prefix is what reads this object's own fields.
      AddSportProfileBody(organizationTypeId = it.organizationTypeId, sportId = it.sportId, teamName = it.teamName,
          gender = it.teamGenderId, startYear = startYear, endYear = endYear,
          levelId = it.levelId, divisionId = it.divisionId,
          organizationId = it.organizationId, cityId = it.cityId,
          name = it.organizationName, aboutMe = aboutMe,
          schoolOverallScore = schoolOverallScore, schoolLeagueScore = schoolLeagueScore,
          jerseyNumber = jerseyNumber,
          position = position, coachName = coachName,
          coachEmail = coachEmail, coachPhone = coachPhone,
          gameScheduleFile = it.photoGameSchedule,
          organizationImgFile = it.photo,
          profileId = it.profileId,
          gameScheduleFileRemove = it.gameScheduleFileRemove,
          organizationImgFileRemove = it.organizationImgFileRemove,
          userID = userId)
    }
  }

  /**
   * Resets the organization type, state, city, organization and sport choices, names included.
   * Years, team, gender, level, division, photos, profileId and the remove flags keep their
   * values.
   */
  fun clearIds() {
    organizationTypeId = null
    organizationTypeName = null
    stateId = null
    stateName = null
    cityId = null
    cityName = null
    organizationId = null
    organizationName = null
    sportId = null
    sportName = null

  }
}
