/*
 * Holds a basic sport profile while it is being edited. It parses the entity's transcript and
 * academic-document JSON into objects, takes form values back into the entity, and saves the
 * result to the local database and the in-memory cache. It also starts network loads for schools,
 * the user profile and academics, and sends updates for them. `setBasicEntity` must run before any
 * method that reads `basicEntity`, `transcriptEntity` or `academicEntity`, because those are
 * `lateinit`. `setProfileEntity` must run before `getProfileEntity`, and before
 * `updateProfileFields` is called with a non-null `uprofId`. `updateProfileFields` turns the two
 * document objects back into JSON, so the objects and the entity's strings match only after it
 * runs.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.basic

import android.content.Context
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.team3.AcademicEditor
import com.velrotra.android.h.team3.AcademicsLoader
import com.velrotra.android.h.intent.CameraCaptureSource
import com.velrotra.android.h.intent.GalleryPicker
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.profile.edit.ProfileEditor
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.search.SearchFilterImpl
import com.velrotra.android.data.date.DateFormatHelper
import com.velrotra.android.validation.DateRangeValidator
import com.velrotra.android.logicmodel.sportprofile.AcademicsEntityMapper
import com.velrotra.android.logicmodel.sportprofile.SchoolListMapper
import com.velrotra.android.logicmodel.sportprofile.SchoolListRepository
import com.velrotra.android.paging.Item
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.parseFeetInches
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.BasicSportProfileEntity
import com.velrotra.android.vo.entity.SportProfileEntity
import com.velrotra.android.vo.entity.TranscriptFileEntity
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.AcademicsResponse
import com.velrotra.android.vo.response.EditAcademicResponse
import com.velrotra.android.vo.response.EditUserProfileResponse
import com.velrotra.android.vo.response.UserProfileResponse
import com.velrotra.android.h.threadlist.UserProfileRepository
import com.velrotra.android.vo.response.UserTeamMemResponse
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

/**
 * `context` is used only to build the camera capture source and the gallery picker; the API,
 * executors and database are passed to the repositories and loaders.
 */
class BasicSportProfileViewModel(
    private val api: ApiService,
    private val appExecutor: AppExecutors,
    private val cache: ModelCache<CacheEntity>,
    private val context: Context,
    private val db: AppDb
) : BaseViewModel() {

    /**
     * Returns true for both null and "".
     */
    fun isEmpty(str: String?): Boolean {
        return str.isNullOrEmpty()
    }

    /**
     * Reading this before `setBasicEntity` throws `UninitializedPropertyAccessException`; the two
     * document fields below follow the same rule.
     */
    lateinit var basicEntity: BasicSportProfileEntity
    private lateinit var profileEntity: SportProfileEntity
    lateinit var transcriptEntity: TranscriptFileEntity
    /**
     * Parsed from `academicDoc` into the same type as the transcript.
     */
    private lateinit var academicEntity: TranscriptFileEntity


    /**
     * Avatar value used as the baseline when `updateProfileFields` checks for an avatar change.
     */
    private var originalAvatar: String = ""
    /**
     * `searchSchools` passes this one instance to each new `SchoolListMapper`, and
     * `getSpinnerItems` returns the same instance.
     */
    private val spinnerItems: SearchFilter<DropboxItem> = SearchFilterImpl()


    /**
     * The public `basicEntity` property already generates a JVM setter `setBasicEntity`, so this
     * method is renamed to `putBasicEntity` to avoid a signature clash.
     */
    @MainThread
    @JvmName("putBasicEntity")
    fun setBasicEntity(basicEntity: BasicSportProfileEntity) {

        this.basicEntity = basicEntity

        // An empty string and malformed JSON both yield a default `TranscriptFileEntity`, so the
        // field is always initialized after this call.
        transcriptEntity = try {
            if (basicEntity.transcript.isNotEmpty()) {
                Gson().fromJson(basicEntity.transcript, TranscriptFileEntity::class.java)
            } else TranscriptFileEntity()
        } catch (e: Exception) {
            TranscriptFileEntity()
        }
        academicEntity = try {
            if (basicEntity.academicDoc.isNotEmpty()) {
                Gson().fromJson(basicEntity.academicDoc, TranscriptFileEntity::class.java)
            } else TranscriptFileEntity()
        } catch (e: Exception) {
            TranscriptFileEntity()
        }
        // Cached user values fill gender and birthday only when the entity's values are blank;
        // non-empty values are kept.
        val userEntity: UserEntity? = cache.get(UserEntity::class) as? UserEntity
        if (userEntity != null) {
            if (basicEntity.gender.isEmpty()) {
                basicEntity.gender = userEntity.gender ?: ""
            }
            if (basicEntity.birthday.isEmpty()) {
                basicEntity.birthday = userEntity.birthday ?: ""
            }
        }

        val academicFilePath: String? = academicEntity.fileNameFromLocal
        val transcriptFilePath: String? = transcriptEntity.fileNameFromLocal

        // Records the avatar as loaded, so the first call to `updateProfileFields` compares
        // against it.
        originalAvatar = basicEntity.orgAvatar
    }

    @MainThread
    fun setAboutMe(aboutMe: String) {
        basicEntity.aboutMe = aboutMe
    }

    @MainThread
    fun setNcaaIdNumber(ncaaId: String) {
        basicEntity.ncaaIdNumber = ncaaId
    }

    @MainThread
    fun setProfileEntity(profileEntity: SportProfileEntity) {
        this.profileEntity = profileEntity
    }

    fun getProfileEntity(): SportProfileEntity {
        return this.profileEntity
    }

    /**
     * Overwrites every listed field with the form values as given; no validation happens here.
     */
    @MainThread
    fun updateProfileFields(
        height: String,
        weight: String,
        gradYear: String,
        gpa: String,
        act: String,
        sat: String,
        isAgree: Boolean,
        uprofId: String?,
        firstName: String,
        lastName: String,
        birthday: String,
        gender: String,
        pathAvatar: String
    ) {

        // Computed once, so every score stamped in this call gets the same date.
        val currentDate = this.currentDate()

        with(basicEntity) {
            this.firstName = firstName
            this.lastName = lastName
            this.orgAvatar = pathAvatar
            this.height = height
            this.weight = weight
            this.gradYear = gradYear
            this.birthday = birthday
            this.gender = gender

            // A stamp is set only when the score changes. For example, gpa "3.5" replacing "3.2"
            // stamps today's date, "3.5" replacing "3.5" keeps the old stamp, and "" clears the
            // stamp.
            this.updateGpa = if (gpa.isEmpty()) "" else {
                if (gpa != this.gpa) currentDate else this.updateGpa
            }
            this.gpa = gpa

            this.updateAct = if (act.isEmpty()) "" else {
                if (act != this.act) currentDate else this.updateAct
            }
            this.act = act

            this.updateSat = if (sat.isEmpty()) "" else {
                if (sat != this.sat) currentDate else this.updateSat
            }
            this.sat = sat

            // Stored as 1 for agreed and 0 otherwise.
            this.checkCandidateFinancial = if (isAgree) 1 else 0

            // `orgAvatar` already holds `pathAvatar` at this point, so this branch only makes the
            // new avatar the baseline for later comparisons.
            if (originalAvatar != this.orgAvatar) {
                this.orgAvatar = basicEntity.orgAvatar
                originalAvatar = this.orgAvatar
            }

            // A serialization failure stores "" rather than propagating; `setBasicEntity` and
            // `applyAcademics` read "" back as a default entity.
            this.transcript = try {
                Gson().toJson(transcriptEntity)
            } catch (e: Exception) {
                ""
            }

            this.academicDoc = try {
                Gson().toJson(academicEntity)
            } catch (e: Exception) {
                ""
            }

            // Only a non-null `uprofId` touches `profileEntity`, and then `setProfileEntity` must
            // have been called first.
            uprofId?.let { profileEntity.percent = uprofId }

        }
    }

    /**
     * Renamed for the JVM to `transcriptEntityOf`, because the public `transcriptEntity` property
     * already generates `getTranscriptEntity`.
     */
    @JvmName("transcriptEntityOf")
    fun getTranscriptEntity(): TranscriptFileEntity {
        return transcriptEntity
    }

    fun getAcademicEntity(): TranscriptFileEntity {
        return academicEntity
    }

    /**
     * Renamed to `basicEntityOf` for the same reason, a clash with the property's generated
     * getter.
     */
    @JvmName("basicEntityOf")
    fun getBasicEntity(): BasicSportProfileEntity {
        return basicEntity
    }

    fun getAppExecutor(): AppExecutors {
        return appExecutor
    }

    /**
     * Null or empty counts as invalid. Any other value is the negation of
     * `DateRangeValidator.isInRange`, called with 13 and the "MM/dd/yyyy" pattern.
     */
    fun isInvalidDate(date: String?): Boolean {
        if (date.isNullOrEmpty()) return true
        // minimum age in years
        val age = 13
        val isIncorrectDate = !DateRangeValidator().isInRange(age, date, "MM/dd/yyyy")
        return isIncorrectDate
    }

    fun createFileRepository(): IntentContract.CaptureSource {
        return CameraCaptureSource(context)
    }

    /**
     * The save runs on the disk I/O executor, and `complete` is then posted to the main thread.
     */
    fun save(complete: () -> Unit) {
        appExecutor.diskIO().execute { saveBasicInfo(complete) }
    }

    private fun saveBasicInfo(complete: () -> Unit) {
        // Both cache lookups run on the disk I/O thread; a missing entry or one of a different
        // type gives null.
        val userEntity: UserEntity? = cache.get(UserEntity::class) as? UserEntity
        val userTeamMemResponse: UserTeamMemResponse? = cache.get(UserTeamMemResponse::class) as? UserTeamMemResponse

        if (userEntity != null) {
            userEntity.birthday = basicEntity.birthday
            userEntity.gender = basicEntity.gender
            userEntity.lastName = basicEntity.lastName
            userEntity.firstName = basicEntity.firstName

            // Only avatar values starting with "http" are copied to `urlAvatar`, so a local file
            // path never replaces the stored URL.
            if (basicEntity.orgAvatar.startsWith("http")) {
                if (userEntity.urlAvatar != basicEntity.orgAvatar) {
                    userEntity.urlAvatar = basicEntity.orgAvatar
                }
            }
            // Nothing is written to the database when no user is cached, but `complete` still
            // runs.
            db.userDao().insert(userEntity)

            // Changes the cached response object in place; any null link in `data?.user` skips
            // that assignment. For example, gradYear "2026" becomes 2026, a non-numeric value
            // becomes null, and weight "180" becomes 180.0f.
            if (userTeamMemResponse != null) {
                userTeamMemResponse.data?.user?.firstName = basicEntity.firstName
                userTeamMemResponse.data?.user?.lastName = basicEntity.lastName
                userTeamMemResponse.data?.user?.classOf = basicEntity.gradYear.toIntOrNull()
                userTeamMemResponse.data?.user?.height = basicEntity.height.parseFeetInches()
                userTeamMemResponse.data?.user?.weight = basicEntity.weight.toFloatOrNull()
                userTeamMemResponse.data?.user?.avatarURL = basicEntity.orgAvatar
                userTeamMemResponse.data?.user?.aboutMe = basicEntity.aboutMe
            }
        }

        // Posted unconditionally, so the caller is notified whether or not anything was saved.
        appExecutor.mainThread().execute {
            invokeComplete(complete)
        }
    }

    @MainThread
    private fun invokeComplete(complete: () -> Unit) {
        complete()
    }

    fun createFileLoader(): IntentContract.PhotoPicker {
        return GalleryPicker(context)
    }

    /**
     * Takes the current time in whole seconds as an `Int` and formats it as "MM/dd/yyyy" through
     * `DateFormatHelper`.
     */
    fun currentDate(): String {
        return DateFormatHelper().format(
            (System.currentTimeMillis() / 1000).toInt(),
            "MM/dd/yyyy"
        )
    }

    /**
     * Each call builds a new repository and returns a new `LiveData`; the query is passed through
     * unchanged.
     */
    fun searchSchools(query: String): LiveData<Resource<List<Item>>> {
        return SchoolListRepository(SchoolListMapper(this.spinnerItems))
            .loadSchools("2", "50", query, api, appExecutor)
    }

    /**
     * A null userId loads the profile of the user this sport profile belongs to.
     */
    fun fetchUserProfile(userId: Int?): LiveData<Resource<UserProfileResponse>> {
        return UserProfileRepository().fetchUserProfile(userId ?: basicEntity.userID, api, appExecutor)
    }

    fun fetchAcademics(ncaaID: Int): LiveData<Resource<AcademicsResponse>> {
        return AcademicsLoader().fetchAcademics(ncaaID, api, appExecutor)
    }

    /**
     * The mapper writes the academics into `basicEntity`. The two document objects are then
     * re-parsed so they match the entity's updated strings, with the same fallback to default
     * entities.
     */
    fun applyAcademics(academics: AcademicsResponse) {
        AcademicsEntityMapper().collectData(academics, basicEntity)
        transcriptEntity = try {
            if (basicEntity.transcript.isNotEmpty()) {
                Gson().fromJson(basicEntity.transcript, TranscriptFileEntity::class.java)
            } else TranscriptFileEntity()
        } catch (e: Exception) {
            TranscriptFileEntity()
        }
        academicEntity = try {
            if (basicEntity.academicDoc.isNotEmpty()) {
                Gson().fromJson(basicEntity.academicDoc, TranscriptFileEntity::class.java)
            } else TranscriptFileEntity()
        } catch (e: Exception) {
            TranscriptFileEntity()
        }
    }

    /**
     * The body is built from `basicEntity` as it is now, so form edits are included only if
     * `updateProfileFields` ran first.
     */
    fun updateAcademics(ncaaId: Int?): LiveData<Resource<EditAcademicResponse>> {
        val body = BasicSportProfileEntity.createAcademicBody(basicEntity, ncaaId)
        return AcademicEditor().updateAcademic(body, api, appExecutor)
    }

    fun updateUserProfile(
        phone: String?,
        ncaaId: Int?
    ): LiveData<Resource<EditUserProfileResponse>>? {

        // Returns null when no user is cached, and callers must handle that case. The phone falls
        // back to the cached email, then to "".
        val userEntity = cache.get(UserEntity::class) as? UserEntity
        return if (userEntity != null) {

            val formBody = BasicSportProfileEntity.createUserBasicProfileBody(
                basicEntity, phone ?: userEntity.email ?: "", ncaaId
            )

            ProfileEditor().updateProfile(
                formBody.mapToRequestBody(),
                formBody.createFileRequest(),
                api,
                appExecutor
            )
        } else null
    }

    fun getSpinnerItems(): SearchFilter<DropboxItem> {
        return this.spinnerItems
    }

    fun extractAvatarUrl(editRes: EditUserProfileResponse): String {
        // Returns "" when `userProfileData` is not a map, or when `avatarURL` is missing or is not
        // a string.
        val avatarUrl = ((editRes.userProfileData as? Map<*, *>)?.get("avatarURL") as? String) ?: ""
        return avatarUrl
    }
}
