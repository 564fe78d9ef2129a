/*
 * Keeps one user's sport profile as Gson-mapped fields and turns it into an AddSportProfileBody
 * for sending. createNew builds a blank profile for a user. createAddSportProfileBody takes an
 * entity, decodes the JSON text stored in gameSchedule and schools into GameScheduleEntity and
 * SportSchoolEntity objects, then maps the fields onto the request. If decoding fails, it falls
 * back to empty objects, so a malformed stored string does not stop the request from being built.
 * No state is shared between calls, and each call creates its own Gson instances.
 */
package com.velrotra.android.vo.entity

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrotra.android.util.nullIfEmpty
import com.velrotra.android.vo.request.AddSportProfileBody

/**
 * Every field carries both SerializedName and Expose, so it keeps the same key whether or not the
 * Gson in use drops unexposed fields. Only userID, checkNotPlaySeason and isComplete have no
 * default and must be given. The gameSchedule and schools fields hold JSON text rather than plain
 * values.
 */
class SportProfileEntity(
    @field:SerializedName("userID")
    @field:Expose
    var userID: Int,
    @field:SerializedName("profileID")
    @field:Expose
    var profileID: String = "",
    @field:SerializedName("sportName")
    @field:Expose
    var sportName: String = "",
    @field:SerializedName("sportId")
    @field:Expose
    var sportId: String = "",
    @field:SerializedName("typeOrgId")
    @field:Expose
    var typeOrgId: String = "",
    @field:SerializedName("orgId")
    @field:Expose
    var orgId: String = "",
    @field:SerializedName("orgName")
    @field:Expose
    var orgName: String = "",
    @field:SerializedName("stateId")
    @field:Expose
    var stateId: String = "",
    @field:SerializedName("cityId")
    @field:Expose
    var cityId: String = "",
    @field:SerializedName("startYear")
    @field:Expose
    var startYear: String = "",
    @field:SerializedName("endYear")
    @field:Expose
    var endYear: String = "",
    @field:SerializedName("genderTeam")
    @field:Expose
    var genderTeam: String = "",
    @field:SerializedName("teamId")
    @field:Expose
    var teamId: String = "",
    @field:SerializedName("teamNameOrNickName")
    @field:Expose
    var teamNameOrNickName: String = "",
    @field:SerializedName("levelID")
    @field:Expose
    var levelID: String = "",
    @field:SerializedName("divisionID")
    @field:Expose
    var divisionID: String = "",
    @field:SerializedName("leagueRecord")
    @field:Expose
    var leagueRecord: String = "",
    @field:SerializedName("overallRecord")
    @field:Expose
    var overallRecord: String = "",
    @field:SerializedName("jersey")
    @field:Expose
    var jersey: String = "",
    @field:SerializedName("position")
    @field:Expose
    var position: String = "",
    @field:SerializedName("positionId")
    @field:Expose
    var positionId: String = "",
    @field:SerializedName("secondaryPosition")
    @field:Expose
    var secondaryPosition: String = "",
    @field:SerializedName("secondaryPositionId")
    @field:Expose
    var secondaryPositionId: String = "",
    @field:SerializedName("gameSchedule")
    @field:Expose
    var gameSchedule: String = "",
    @field:SerializedName("coachName")
    @field:Expose
    var coachName: String = "",
    @field:SerializedName("coachPhone")
    @field:Expose
    var coachPhone: String = "",
    @field:SerializedName("coachEmail")
    @field:Expose
    var coachEmail: String = "",
    @field:SerializedName("measurableStats")
    @field:Expose
    var measurableStats: String = "",
    @field:SerializedName("checkNotPlaySeason")
    @field:Expose
    var checkNotPlaySeason: Int,
    @field:SerializedName("seasonStats")
    @field:Expose
    var seasonStats: String = "",
    @field:SerializedName("careerStats")
    @field:Expose
    var careerStats: String = "",
    @field:SerializedName("schools")
    @field:Expose
    var schools: String = "",
    @field:SerializedName("isComplete")
    @field:Expose
    var isComplete: Int,
    @field:SerializedName("screenAt")
    @field:Expose
    var screenAt: String = "",
    @field:SerializedName("percent")
    @field:Expose
    var percent: String = "",
    @field:SerializedName("isNeedLoadFromDb")
    @field:Expose
    var isNeedLoadFromDb: Int = 0,
    @field:SerializedName("filterStatsByPosition")
    @field:Expose
    var filterStatsByPosition: Boolean? = false,
    @field:SerializedName("positionText")
    @field:Expose
    var positionText: String? = null,
    @field:SerializedName("secondaryPositionText")
    @field:Expose
    var secondaryPositionText: String? = null
) {
    companion object {
        /**
         * Only the three fields without defaults are set here. The strings start empty,
         * isNeedLoadFromDb is 0, filterStatsByPosition is false and the two position texts are
         * null.
         */
        fun createNew(userID: Int): SportProfileEntity {
            return SportProfileEntity(
                userID = userID,
                checkNotPlaySeason = 0,
                isComplete = 0
            )
        }

        /**
         * Some fields are never copied into the body: sportName, stateId, teamId, measurableStats,
         * seasonStats, careerStats, checkNotPlaySeason and screenAt. The aboutMe and
         * organizationImgFileRemove fields are always null. For profileId, a profileID of "12" is
         * sent as 12, while "" or any non-numeric text gives null.
         */
        fun createAddSportProfileBody(
            sportEntity: SportProfileEntity,
            isComplete: Int? = null
        ): AddSportProfileBody {
            val gameScheduleEntity = try {
                // The empty check matters because Gson returns null for an empty string, which
                // would leave gameScheduleEntity null. A blank schedule instead becomes a default
                // GameScheduleEntity.
                if (sportEntity.gameSchedule.isNotEmpty()) Gson().fromJson(sportEntity.gameSchedule, GameScheduleEntity::class.java) else GameScheduleEntity()
            } catch (e: Exception) {
                // Malformed schedule JSON is treated like an absent schedule rather than failing
                // the whole conversion.
                GameScheduleEntity()
            }
            // Remote URLs are not sent again; only a local schedule path is passed on
            val gameScheduleFile =
                if (gameScheduleEntity.gameSchedulePathOrUrl?.startsWith("http") == true)
                    // A null path skips this branch, because null == true is false, and the else
                    // side then yields null through the safe call. A local path such as
                    // /storage/a.pdf is passed on.
                    null
                else
                    gameScheduleEntity.gameSchedulePathOrUrl?.nullIfEmpty()
            val schools: Array<SportSchoolEntity>? = try {
                // Unlike the schedule, there is no empty check here. An empty schools string makes
                // Gson return null, so schools is nullable and schoolList is then sent as null
                // rather than as an empty list.
                Gson().fromJson(sportEntity.schools, Array<SportSchoolEntity>::class.java)
            } catch (e: Exception) {
                // Malformed JSON, by contrast, yields an empty array, so schoolList becomes an
                // empty list, not null.
                arrayOf<SportSchoolEntity>()
            }
            // The profile's ID is sent once it has one, so the server updates that profile.
            // isCompleted comes from the isComplete parameter, not
            // the entity's isComplete field, so the default call sends null. ID fields pass
            // through nullIfEmpty, while free-text fields such as coachName and jersey are passed
            // as stored.
            return AddSportProfileBody(
                profileId = sportEntity.profileID.toIntOrNull(),
                organizationTypeId = sportEntity.typeOrgId.nullIfEmpty(),
                sportId = sportEntity.sportId.nullIfEmpty(),
                teamName = sportEntity.teamNameOrNickName.nullIfEmpty(),
                gender = sportEntity.genderTeam.nullIfEmpty(),
                startYear = sportEntity.startYear.nullIfEmpty(),
                endYear = sportEntity.endYear.nullIfEmpty(),
                levelId = sportEntity.levelID.nullIfEmpty(),
                divisionId = sportEntity.divisionID.nullIfEmpty(),
                organizationId = sportEntity.orgId.nullIfEmpty(),
                cityId = sportEntity.cityId.nullIfEmpty(),
                name = sportEntity.orgName ,
                aboutMe = null,
                schoolOverallScore = sportEntity.overallRecord,
                schoolLeagueScore = sportEntity.leagueRecord,
                jerseyNumber = sportEntity.jersey,
                position = sportEntity.position.nullIfEmpty(),
                coachName = sportEntity.coachName,
                coachEmail = sportEntity.coachEmail,
                coachPhone = sportEntity.coachPhone,
                gameScheduleFile = gameScheduleFile,
                isCompleted = isComplete,
                gameScheduleFileRemove = gameScheduleEntity.gameScheduleRemove,
                organizationImgFileRemove = null,
                userID = sportEntity.userID,
                secondaryPosition = sportEntity.secondaryPosition,
                positionId = sportEntity.positionId,
                secondaryPositionId = sportEntity.secondaryPositionId,
                schoolList = schools?.toList(),
            )
        }
    }
}
