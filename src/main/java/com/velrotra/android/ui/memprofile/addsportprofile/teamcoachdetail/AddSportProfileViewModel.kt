/*
 * Holds one sport profile entity being created or edited and connects screens to the repositories
 * that load lookup lists, fetch an existing profile and submit a new one. The entity must be
 * assigned, normally through setSportEntity, before most methods are called, because they read the
 * lateinit sportEntity and would throw otherwise. The game schedule is stored on the entity as a
 * JSON string: setSportEntity and fillFromResponse parse it into gameSchedule, and
 * updateSportProfileFields writes it back as JSON along with the form values. The model cache is
 * read for the sport profile data and for the membership response that fillFromResponse may
 * complete.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.teamcoachdetail

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.logicmodel.sportprofile.CreateSportProfileRepository
import com.velrotra.android.logicmodel.sportprofile.SportProfileEntityMapper
import com.velrotra.android.paging.Item
import com.velrotra.android.eventteams.DivisionItemMapper
import com.velrotra.android.eventteams.DivisionRepository
import com.velrotra.android.eventteams.LevelItemMapper
import com.velrotra.android.eventteams.LevelRepository
import com.velrotra.android.h.intent.CameraCaptureSource
import com.velrotra.android.h.intent.GalleryPicker
import com.velrotra.android.h.intent.IntentContract.CaptureSource
import com.velrotra.android.h.intent.IntentContract.PhotoPicker
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.search.SearchFilterImpl
import com.velrotra.android.repository.sport.PositionRepository
import com.velrotra.android.repository.sport.PositionSpinnerMapper
import com.velrotra.android.h.team.TeamListMapper
import com.velrotra.android.h.team.TeamSearch
import com.velrotra.android.h.threadlist.SportProfileRepository
import com.velrotra.android.validation2.EmailValidator
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.GameScheduleEntity
import com.velrotra.android.vo.entity.SportProfileEntity
import com.velrotra.android.vo.response.AddSportProfileResponse
import com.velrotra.android.vo.response.SportProfileData
import com.velrotra.android.vo.response.SportProfileResponse
import com.velrotra.android.vo.response.UserTeamMemResponse
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class AddSportProfileViewModel(
    private val apiService: ApiService,
    val appExecutor: AppExecutors,
    private val cache: ModelCache<CacheEntity>,
    private val context: Context
) : BaseViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var sportEntity: SportProfileEntity

    var textByAddNew = ""

    var orgNameBeAdded = ""

    var teamId = ""

    /**
     * Parsed copy of sportEntity.gameSchedule that only this class can assign; it stays
     * uninitialized until a parse succeeds.
     */
    lateinit var gameSchedule: GameScheduleEntity
        private set

    /**
     * Each access builds a new instance over the stored context, and localOrgStore works the same
     * way.
     */
    val localProfileStore: CaptureSource get() = CameraCaptureSource(context)

    val localOrgStore: PhotoPicker get() = GalleryPicker(context)

    /**
     * Null when the cache has no entry for this class or the entry is not SportProfileData.
     */
    val sportProfileData get() = cache.get(SportProfileData::class) as? SportProfileData

    fun updateSportProfileFields(
        genderTeam: String, teamName: String, teamId: String, leagueRecord: String, jersey: String,
        overall: String, position: String, positionId: String, secondPosition: String,
        secondPositionId: String, coachName: String, coachEmail: String,
        coachPhone: String, percent: String?, levelId: String, divisionId: String, screenAt: String?
    ) {

        this.sportEntity.genderTeam = genderTeam
        this.sportEntity.teamId = teamId
        this.sportEntity.teamNameOrNickName = teamName
        this.sportEntity.leagueRecord = leagueRecord
        this.sportEntity.jersey = jersey
        this.sportEntity.overallRecord = overall

        this.sportEntity.positionId = positionId
        this.sportEntity.position = position
        this.sportEntity.secondaryPositionId = secondPositionId
        this.sportEntity.secondaryPosition = secondPosition

        // A null screenAt or percent leaves the value already on the entity unchanged, whereas
        // every other argument overwrites its field.
        if (screenAt != null)
            this.sportEntity.screenAt = screenAt

        this.sportEntity.coachPhone = coachPhone
        // Trimmed so the stored address matches the trimmed value that validateEmail checks.
        this.sportEntity.coachEmail = coachEmail.trim()
        this.sportEntity.coachName = coachName

        percent?.let {
            this.sportEntity.percent = it
        }

        this.sportEntity.levelID = levelId
        this.sportEntity.divisionID = divisionId

        // Falls back to an empty schedule when it was never set or cannot be serialized
        val gameScheduleText = try {
            Gson().toJson(gameSchedule)
        } catch (e: Exception) {
            ""
        }

        this.sportEntity.gameSchedule = gameScheduleText

    }

    /**
     * The public lateinit property already generates JVM methods named getSportEntity and
     * setSportEntity, so these explicit functions need other JVM names to avoid a signature clash,
     * while Kotlin callers still use the plain names.
     */
    @JvmName("putSportEntity")
    fun setSportEntity(sportEntity: SportProfileEntity) {
        this.sportEntity = sportEntity
        try {
            // An empty string yields a fresh GameScheduleEntity. If parsing fails, the exception
            // is dropped and gameSchedule keeps its earlier value or stays uninitialized, even
            // though sportEntity has already been replaced.
            this.gameSchedule = if (sportEntity.gameSchedule.isNotEmpty()) Gson().fromJson(
                sportEntity.gameSchedule,
                GameScheduleEntity::class.java
            ) else GameScheduleEntity()
        }catch (_: Exception){}
    }

    @JvmName("sportEntityOf")
    fun getSportEntity(): SportProfileEntity {
        return this.sportEntity
    }

    /**
     * Trims before validating, so surrounding spaces do not make an otherwise valid address fail.
     */
    fun validateEmail(email: String): Boolean = EmailValidator().isValid(email.trim())

    fun fillFromResponse(sportProfile: SportProfileResponse) {

        // The mapper writes the response into the existing sportEntity, so the entity must already
        // be set. The schedule is then reparsed from the updated JSON.
        SportProfileEntityMapper().collectData(sportProfile, null, sportEntity)
        try {

            this.gameSchedule = if (sportEntity.gameSchedule.isNotEmpty()) Gson().fromJson(
                sportEntity.gameSchedule,
                GameScheduleEntity::class.java
            ) else GameScheduleEntity()

            // The cached membership profile is only filled in when none of these fields is set yet
            val repsonse = cache.get(UserTeamMemResponse::class) as? UserTeamMemResponse
            val responseData = repsonse?.data?.profile?.organizationName
            val countryId = repsonse?.data?.profile?.sportID
            val startYearId = repsonse?.data?.profile?.startYear
            val endYearId = repsonse?.data?.profile?.endYear

            // The nested checks pass only when organizationName, sportID, startYear and endYear
            // are all null and a cached response exists. For example, a cached profile with
            // startYear set returns here and nothing is copied. Any exception, including one from
            // the schedule parse above, is swallowed.
            if (responseData == null) {
                if (countryId == null) {
                    if (startYearId == null) {
                        if (endYearId == null &&
                            repsonse != null
                        ) {
                            repsonse.data?.profile?.organizationName =
                                sportProfile.data?.organizationName
                            repsonse.data?.profile?.sportID =
                                sportProfile.data?.sportID
                            repsonse.data?.profile?.startYear =
                                sportProfile.data?.startYear
                            repsonse.data?.profile?.endYear =
                                sportProfile.data?.endYear
                        } else
                            return
                    } else
                        return
                } else
                    return
            } else
                return
        }catch (_: Exception){}
    }

    fun addSportProfile(): LiveData<Resource<AddSportProfileResponse>> {
        // The body is built from the current entity, so form values reach the request only after
        // updateSportProfileFields has copied them in. It produces the request fields plus
        // separate schedule and organization image file parts.
        val sportBody =
            SportProfileEntity.createAddSportProfileBody(sportEntity)
        val repository = CreateSportProfileRepository()
        return repository.createSportProfile(
            sportBody.mapToRequestBody(),
            sportBody.createGameScheduleFileRequest(),
            sportBody.createOrgImageFileRequest(),
            apiService,
            appExecutor
        )
    }

    /**
     * Each loader creates a fresh repository and returns its LiveData, and nothing is kept in this
     * class between calls.
     */
    fun loadDivisions(): LiveData<Resource<List<Item>>> {
        val repository = DivisionRepository(DivisionItemMapper())
        return repository.fetchDivisions(apiService, appExecutor)
    }

    fun loadLevels(): LiveData<Resource<List<Item>>> {
        val repository = LevelRepository(LevelItemMapper())
        return repository.fetchLevels(apiService, appExecutor)
    }

    fun loadPositions(): LiveData<Resource<List<Item>>> {
        val repository = PositionRepository(PositionSpinnerMapper())
        // Positions are requested for the entity's sportId, so the sport must already be set on
        // the entity.
        return repository.loadPositions(
            this.sportEntity.sportId,
            apiService,
            appExecutor
        )
    }

    fun loadSportProfile(sportProfileId: Int): LiveData<Resource<SportProfileResponse>> {
        val repository = SportProfileRepository()
        return repository.fetchSportProfile(sportProfileId, apiService, appExecutor)
    }

    fun searchTeams(search: String): LiveData<Resource<List<Item>>> {
        val searchHolder = TeamSearch(TeamListMapper(this.filterHolder))
        // Empty ids become null so that filter is left out of the search. For example, an orgId of
        // "" is passed as null while a sportId of "5" passes through unchanged.
        return searchHolder.search(
            search,
            this.sportEntity.typeOrgId.let { if(it=="") null else it },
            this.sportEntity.orgId.let { if(it=="") null else it },
            this.sportEntity.sportId.let { if(it=="") null else it },
            apiService,
            appExecutor
        )
    }

    /**
     * Each search builds a new mapper around this same instance, so all searches share one filter
     * object.
     */
    val filterHolder: SearchFilter<DropboxItem> = SearchFilterImpl()

}
