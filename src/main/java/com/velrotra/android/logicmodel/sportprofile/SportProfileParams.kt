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
   * Builds the request body. Of this object's fields, startYear, teamId, stateId and the names
   * other than teamName and organizationName are not sent.
   */
  fun toAddSportProfileBody(overallScore: String,
                            leagueRecord: String,
                            conference: String?,
                            coachTitle: String?,
                            coachName: String,
                            coachPhone: String,
                            coachEmail: String,
                            aboutMe: String,
                            notes: String?,
                            endYear: String,
                            level: Int?): AddSportProfileBody {
    return this.let {
      // The endYear argument shadows the property of the same name, so seasonEndYear takes the
      // argument and the endYear property is never read. The it. prefix is what reads this
      // object's own fields.
      AddSportProfileBody(organizationTypeID = it.organizationTypeId, sportID = it.sportId, teamName = it.teamName,
          teamGenderID = it.teamGenderId, sportYear = notes, seasonEndYear = endYear,
          levelOfPlay = it.levelId, playPosition = it.divisionId,
          organizationID = it.organizationId, locationID = it.cityId,
          organizationName = it.organizationName, aboutMe = aboutMe,
          overallScore = overallScore, leagueRecord = leagueRecord,
          conference = conference,
          coachingStaffTitle = coachTitle, coachingStaffName = coachName,
          coachingStaffEmail = coachEmail, coachingStaffPhone = coachPhone,
          gameScheduleImageName = it.photoGameSchedule,
          organizationImageName = it.photo,
          profileId = it.profileId,
          gameScheduleFileRemove = it.gameScheduleFileRemove,
          organizationImgFileRemove = it.organizationImgFileRemove,
          playerNumber = level)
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
