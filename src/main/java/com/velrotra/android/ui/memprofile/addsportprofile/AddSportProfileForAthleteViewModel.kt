/*
 * Holds an athlete's in-progress sport profile as two entities, a basic record and a sport record,
 * which the screen fills from server responses and writes to the local database. Either
 * createProfile or loadProfile must run first, because every getter, fill and save method reads
 * those lateinit fields. Loading and writing run on the disk executor and report back by invoking
 * the given callback on the main thread. The fill methods copy data only while the sport record's
 * isNeedLoadFromDb is not 1, so a record flagged that way keeps its stored values.
 */
package com.velrotra.android.ui.memprofile.addsportprofile

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.team3.AcademicsLoader
import com.velrotra.android.h.threadlist.SportProfileRepository
import com.velrotra.android.h.threadlist.UserProfileRepository
import com.velrotra.android.logicmodel.sportprofile.AcademicsEntityMapper
import com.velrotra.android.logicmodel.sportprofile.FetchMeasureStatsRepository
import com.velrotra.android.logicmodel.sportprofile.SportProfileEntityMapper
import com.velrotra.android.logicmodel.sportprofile.SportProfileParser
import com.velrotra.android.logicmodel.sportprofile.UserTeamMemEntityMapper
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.memprofile.addsportprofile.laststep.LastStepFragment
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.BasicSportProfileEntity
import com.velrotra.android.vo.entity.MeasureStatsSeasonStorage
import com.velrotra.android.vo.entity.MeasureStatsStorage
import com.velrotra.android.vo.entity.SportProfileEntity
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.AcademicsResponse
import com.velrotra.android.vo.response.SportProfileResponse
import com.velrotra.android.vo.response.UserTeamMemResponse

class AddSportProfileForAthleteViewModel(
        private val apiService: ApiService,
        private val appExecutors: AppExecutors,
        private val appDb: AppDb,
        private val entityCache: ModelCache<CacheEntity>,
        context: Context

) : BaseViewModel() {

    /**
     * Lateinit: reading it before createProfile runs, or before loadProfile's callback fires,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var basicSport: BasicSportProfileEntity

    private lateinit var sportEntity: SportProfileEntity

    /**
     * sport profile id
     */
    private var profileId: String? = null

    fun fetchSportProfile(userId: Int): LiveData<Resource<SportProfileResponse>> {
        return SportProfileRepository().fetchSportProfile(userId, apiService, appExecutors)
    }

    fun fetchUserTeamMem(userId: Int): LiveData<Resource<UserTeamMemResponse>> {
        return UserProfileRepository().fetchUserTeamMem(userId, apiService, appExecutors)
    }

    fun getAppExecutors() = appExecutors

    /**
     * Returns -1 when the cache has no entry for UserEntity or the entry is not a UserEntity.
     */
    fun getUserId(): Int {
        val userEntity = entityCache.get(UserEntity::class) as? UserEntity
        return userEntity?.userID ?: -1
    }

    /**
     * Builds fresh entities synchronously. The profile id goes only into sportEntity.profileID,
     * and the separate profileId field is left unchanged.
     */
    fun createProfile(userId: Int, profileID: String) {
        this.basicSport = BasicSportProfileEntity.createNew(userId)
        this.sportEntity = SportProfileEntity.createNew(userId)
        sportEntity.profileID = profileID
    }

    /**
     * The database read runs on the disk executor. Callers should touch the entities only after
     * completeLoading runs.
     */
    fun loadProfile(userId: Int, completeLoading: () -> Unit) {
        appExecutors.diskIO()
                .execute { loadProfileData(userId, completeLoading) }
    }

    fun setProfileId(profileId: String?) {
        this.profileId = profileId
    }

    fun clearSportId(userId: Int) {
    }

    fun getSportProfile(): SportProfileEntity = sportEntity

    fun getBasicSportProfile(): BasicSportProfileEntity = basicSport

    /**
     * Writes to the database only when the sport record's screenAt equals LastStepFragment.TAG. In
     * every other case the callback runs at once, on the caller's thread.
     */
    fun saveIfNeeded(completeLoading: () -> Unit) {
        if(sportEntity.screenAt == LastStepFragment.TAG) {
            appExecutors.diskIO()
                    .execute { saveProfile(completeLoading) }

        } else {
            completeLoading()
        }
    }

    fun getProfileId(): String? = profileId

    private val simpleCallbacks = ArrayList<() -> Unit>()

    private fun loadProfileData(userId: Int, completeLoading: () -> Unit) {

        // When the DAO returns several rows, the last one is used. When it returns null or an
        // empty list, a new entity is created for the user.
        basicSport = appDb.basicSportProfileDao().loadByUserId(userId)
                ?.let { elements ->
                    if (elements.isNotEmpty()) elements.last()
                    else null
                } ?: BasicSportProfileEntity.createNew(userId)

        sportEntity = appDb.sportProfileDao().loadByUserId(userId)
                ?.let { elements ->
                    if (elements.isNotEmpty()) elements.last()
                    else null
                } ?: SportProfileEntity.createNew(userId)

        (entityCache.get(UserEntity::class) as? UserEntity)?.let { user ->
            basicSport.birthday = user.birthday ?: ""
        }
        // The callback is posted to the main thread so that UI code can run in it after the disk
        // work ends.
        appExecutors.mainThread()
                .execute {
                    invokeLoadCallback(completeLoading)
                }
    }

    private fun invokeLoadCallback(completeLoading: () -> Unit) {
        completeLoading.invoke()
    }

    private fun saveProfile(completeLoading: () -> Unit) {
        // Uses update, so only rows that already exist are changed. updateProfile uses insert
        // instead.
        appDb.basicSportProfileDao().run { update(basicSport) }
        appDb.sportProfileDao().run { update(sportEntity) }
        appExecutors.mainThread()
                .execute {
                    invokeSaveCallback(completeLoading)
                }

    }

    private fun invokeSaveCallback(completeLoading: () -> Unit) {
        completeLoading.invoke()
    }

    /**
     * Runs the insert on every call, whatever the state of the entities.
     */
    fun updateIfNeeded(completeLoading: () -> Unit) {
        appExecutors.diskIO()
                .execute { updateProfile(completeLoading) }
    }

    private fun updateProfile(completeLoading: () -> Unit) {
        appDb.basicSportProfileDao().run { insert(basicSport) }
        appDb.sportProfileDao().run { insert(sportEntity) }
        appExecutors.mainThread()
                .execute {
                    invokeUpdateCallback(completeLoading)
                }

    }

    private fun invokeUpdateCallback(completeLoading: () -> Unit) {
        completeLoading.invoke()
    }

    fun fillAcademics(academics: AcademicsResponse) {
        // data is only filled from responses when it is not to be loaded from the db
        if(sportEntity.isNeedLoadFromDb != 1) {
            val gender = (entityCache.get(UserEntity::class) as? UserEntity)?.gender

            // Gender is set before the mapper runs. When there is no cached user or no gender, it
            // falls back to "f".
            basicSport.gender = gender ?: "f"
            val academicsEntityMapper = AcademicsEntityMapper()
            academicsEntityMapper.collectData(academics, basicSport)
        }
    }

    fun fillUserTeamMem(userTeam: UserTeamMemResponse) {
        if(sportEntity.isNeedLoadFromDb != 1) {
            val userTeamMemEntityMapper = UserTeamMemEntityMapper()
            userTeamMemEntityMapper.collectData(userTeam, basicSport, null)
        }
    }

    fun fillSportProfile(sportProfile: SportProfileResponse) {
        if(this.sportEntity.isNeedLoadFromDb != 1) {
            val sportProfileEntityMapper = SportProfileEntityMapper()
            sportProfileEntityMapper.collectData(sportProfile, null, this.sportEntity)
        }
    }

    fun fillMeasureStats(measurableSeason: MeasureStatsSeasonStorage, measurableStats: MeasureStatsStorage) {
        if(sportEntity.isNeedLoadFromDb != 1) {
            // If serialization throws, an empty value is stored instead of failing the whole fill.
            sportEntity.seasonStats = try {
                Gson().toJson(measurableSeason)
            } catch (ex: Exception) {
                ""
            }

            sportEntity.measurableStats = try {
                Gson().toJson(measurableStats)
            } catch (ex: Exception) {
                ""
            }

            // Only an explicit true gives 1. A null or false noSeasonPlayed gives 0.
            sportEntity.checkNotPlaySeason = if(measurableSeason.noSeasonPlayed == true) 1 else 0
        }
    }

    fun fetchAcademics(userId: Int): LiveData<Resource<AcademicsResponse>> {
        return AcademicsLoader().fetchAcademics(userId, apiService, appExecutors)
    }

    /**
     * The user id is sent as a string, and each response is parsed through creator.parseResponse.
     */
    fun fetchMeasureStatsObs(userId: Int, creator: SportProfileParser) : LiveData<Resource<JsonObject>> {
        return FetchMeasureStatsRepository { creator.parseResponse(it) }
                .fetchMeasureStats(userId.toString(), apiService, appExecutors)
    }
}
