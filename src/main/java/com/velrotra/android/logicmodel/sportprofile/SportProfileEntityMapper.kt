/*
 * Copies a sport profile response into a SportProfileEntity. Ids and years are converted to
 * strings, and the schedule URL and school list become Gson JSON text. The BasicSportProfileEntity
 * argument is ignored. Nothing happens when the SportProfileEntity is null or the response has no
 * data.
 */
package com.velrotra.android.logicmodel.sportprofile

import com.google.gson.Gson
import com.velrotra.android.vo.entity.BasicSportProfileEntity
import com.velrotra.android.vo.entity.GameScheduleEntity
import com.velrotra.android.vo.entity.SportProfileEntity
import com.velrotra.android.vo.entity.SportSchoolEntity
import com.velrotra.android.vo.response.SportProfileResponse

class SportProfileEntityMapper : DataCollector<SportProfileResponse, BasicSportProfileEntity, SportProfileEntity> {
    override fun collectData(source: SportProfileResponse, entity1: BasicSportProfileEntity?, entity2: SportProfileEntity?) {
        if (entity2 == null) return
        source.data?.let {
            // Cleared when the response carries no sport
            it.sport.let { sport ->
                entity2.positionText = sport?.positionText
                entity2.secondaryPositionText = sport?.secondaryPositionText
                entity2.filterStatsByPosition = sport?.filterStatsByPosition
            }
            // Numeric ids become their decimal text and absent values become empty strings, so an
            // organizationID of 42 is stored as "42" and a null one as "".
            it.let { data ->
                entity2.apply {
                    sportName = data.sportName ?: ""
                    sportId = data.sportID?.toString() ?: ""
                    typeOrgId = data.organizationTypeID?.toString() ?: ""
                    orgId = data.organizationID?.toString() ?: ""
                    orgName = data.organizationName ?: ""
                    // stateId takes the organization's state name, not a numeric id.
                    stateId = data.organizationStateName ?: ""
                    cityId = data.organizationCityID?.toString() ?: ""
                    startYear = data.startYear?.toString() ?: ""
                    endYear = data.endYear?.toString() ?: ""

                    // A missing team or gender defaults to "c", not an empty string.
                    genderTeam = data.team?.gender ?: "c"
                    teamId = data.teamID?.toString() ?: ""
                    teamNameOrNickName = data.team?.name ?: ""

                    leagueRecord = data.schoolLeagueScore ?: ""
                    overallRecord = data.schoolOverallScore ?: ""
                    jersey = data.jerseyNumber ?: ""
                    position = data.position ?: ""
                    positionId = data.positionId ?: ""
                    secondaryPosition = data.secondaryPosition ?: ""
                    secondaryPositionId = data.secondaryPositionId ?: ""
                    // The schedule URL is wrapped in a GameScheduleEntity and stored as its JSON;
                    // a serialization failure stores an empty string.
                    val schedule = GameScheduleEntity(data.gameScheduleUrl)
                    gameSchedule = try {
                        val gson = Gson()
                        gson.toJson(schedule)
                    } catch (e: Exception) {
                        ""
                    }
                    coachName = data.coachName ?: ""
                    coachPhone = data.coachPhone ?: ""
                    coachEmail = data.coachEmail ?: ""
                    levelID = data.team?.levelID?.toString() ?: ""
                    divisionID = data.team?.divisionID?.toString() ?: ""

                    // Each school maps a null name to "", and isOffer and isCommit to true only
                    // when they are exactly true. If schools is null, Gson serializes null as
                    // "null".
                    try {
                        val listSchool = data.schools?.map { school ->
                            SportSchoolEntity(school.name ?: "", school.id?.toString(), school.isOffer == true, school.isCommit == true)
                        }
                        val gson = Gson()
                        this.schools = gson.toJson(listSchool)
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }
}
