/*
 * Backs the sport-profile edit screen. Network work goes through repositories that return LiveData
 * of Resource: fetching one sport profile, adding or removing one, and loading division and level
 * picker options. After a removal, deleteLocalSportProfile clears the matching rows from the local
 * database. The division and level picker lists are read back synchronously from their sources
 * with a trailing empty-id entry trimmed, and the gender list is read as the source gives it. The
 * signed-in member is looked up in the model cache for its type, its id and the switch between
 * main and extra token. Parent mode and the athlete's user id are set by the screen and decide
 * whose local rows get deleted.
 */
package com.velrotra.android.ui.memprofile.editsportprofile

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.eventteams.DivisionRepository
import com.velrotra.android.eventteams.GenderPickerSource
import com.velrotra.android.eventteams.GenderSource
import com.velrotra.android.eventteams.LevelPickerRepository
import com.velrotra.android.eventteams.LevelPickerSource
import com.velrotra.android.eventteams.PickerItemSource
import com.velrotra.android.h.intent.CameraCaptureSource
import com.velrotra.android.h.intent.GalleryPicker
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.h.threadlist.SportProfileRepository
import com.velrotra.android.validation.YearRange
import com.velrotra.android.validation.YearRangeProvider
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.logicmodel.sportprofile.SportProfileRepository2
import com.velrotra.android.logicmodel.sportprofile.SportProfileUpdateRepository
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.request.AddSportProfileBody
import com.velrotra.android.vo.response.AddSportProfileResponse
import com.velrotra.android.vo.response.RemoveSportProfileResponse
import com.velrotra.android.vo.response.SportProfileResponse
import com.velrotra.android.widget.picker.RollingPickerDialog

class EditSportProfileViewModel  internal constructor(
    private val api: ApiService,
    private val executor: AppExecutors,
    private val cache: ModelCache<CacheEntity>,
    private val context: Context,
    private val appDb: AppDb): BaseViewModel() {

    var isChangeToken: Boolean = false

    private val yearRange: YearRangeProvider = YearRange()
    private val sportProfileRepository = SportProfileRepository()
    private val genderSource: GenderSource = GenderPickerSource()
    private val levelSource: LevelPickerSource = LevelPickerRepository()
    private val divisionSource: PickerItemSource = DivisionRepository()
    private val sportProfileUpdater: SportProfileRepository2<AddSportProfileResponse> = SportProfileUpdateRepository(api = api)
    private val cameraCaptureSource = CameraCaptureSource(context)
    private val galleryPicker = GalleryPicker(context)

    private fun findUserEntity(): UserEntity? {
        // The cache is keyed by class. A missing entry or anything that is not a UserEntity gives
        // null, so the token switches do nothing and currentUserType returns null.
        return cache.get(UserEntity::class) as? UserEntity
    }

    var selectedIndex: Int = -1

    /**
     * The member a parent edits the profile for; sent with the save only in parent mode.
     */
    private var userId: Int = -1
    /**
     * Together with userId, this decides whose rows deleteLocalSportProfile removes, so the screen
     * has to call setParentMode and setUserId before that.
     */
    private var parentMode: Boolean = false

    fun setUserId(userId: Int) {
        this.userId = userId
    }

    fun setParentMode(parentMode: Boolean) {
        this.parentMode = parentMode
    }

    fun hasParentUser(): Boolean = parentMode

    fun parentUserId(): Int = userId

    val yearRangeProvider: YearRangeProvider
        get() = yearRange

    val captureSource: IntentContract.CaptureSource
        get() = cameraCaptureSource
    val photoPicker: IntentContract.PhotoPicker
        get() = galleryPicker

    fun addSportProfile(body: AddSportProfileBody): LiveData<Resource<AddSportProfileResponse>> {
        // The updater was built with the api at construction, so only the executor is passed here.
        return sportProfileUpdater.addSportProfile(body = body, executor = executor)
    }

    fun useExtraToken() {

        findUserEntity()?.useExtraToken()
    }

    fun useMainToken() {

        findUserEntity()?.useMainToken()
    }

    fun fetchDivisions(): LiveData<Resource<List<RollingPickerDialog.PickerOption>>> {
        // Loads options through the API as LiveData; getDivisions below instead reads the source's
        // items synchronously.
        return divisionSource.fetchItems(api, executor)
    }

    fun fetchLevels(): LiveData<Resource<List<RollingPickerDialog.PickerOption>>> {
        return levelSource.fetchItems(api, executor)
    }

    fun getDivisions(): List<RollingPickerDialog.PickerItem> {

        // ArrayList(...) copies the source's items, so the trim below changes only this copy;
        // drop(0) keeps every element. For example, ids "1", "2", "" give "1", "2". Only the last
        // entry is checked, so an empty id elsewhere stays.
        val divisions = ArrayList(divisionSource.getItems().drop(0))

            // drop a trailing entry with an empty id
            if(divisions.isNotEmpty() && divisions.last().id == "")
                divisions.remove(divisions.last())

        return divisions
    }

    fun getGenders(): List<RollingPickerDialog.PickerItem> {

        return genderSource.gendersWithoutAll
    }

    fun getLevels(): List<RollingPickerDialog.PickerItem> {

        // Unlike getDivisions, no copy is made: the cast yields the level source's own list
        // object, so the trim below persists in that source for later calls.
        val levels = levelSource.items as ArrayList<RollingPickerDialog.PickerItem>
        // drop a trailing entry with an empty id
        if(levels.isNotEmpty() && levels.last().id == "")
            levels.remove(levels.last())

        return levels
    }

    fun fetchSportProfile(sportProfileId: Int): LiveData<Resource<SportProfileResponse>> {
        return sportProfileRepository.fetchSportProfile(sportId = sportProfileId, api = api, executor = executor)
    }

    fun currentUserType(): Int? {
        // Returns null when no member is cached.
        return findUserEntity()?.userType
    }

    fun removeSportProfile(sportProfileId: Int): LiveData<Resource<RemoveSportProfileResponse>> {
        return sportProfileUpdater.removeSportProfile(sportProfileId, executor)
    }

    /**
     * After the server removed it: drops the local rows of that sport profile (of the athlete in parent mode, else of
     * the signed-in member) on diskIO, then calls complete on the main thread.
     */
    fun deleteLocalSportProfile(sportProfileId: Int, complete: () -> Unit) {
        // The elvis operator belongs only to the else branch. In parent mode userId is used as
        // set, with -1 by default. Otherwise the cached member's id is used, or -1 when none is
        // cached.
        val ownerId = if (parentMode) userId else findUserEntity()?.userID ?: -1
        executor.diskIO().execute {
            // Runs on diskIO because it queries and deletes database rows. profileID is a string,
            // so toIntOrNull turns "42" into 42 for the comparison; a non-numeric id becomes null
            // and never matches. A null list from loadByUserId skips the deletion.
            appDb.sportProfileDao().loadByUserId(ownerId)
                ?.filter { it.profileID.toIntOrNull() == sportProfileId }
                ?.forEach { appDb.sportProfileDao().delete(it) }
            // complete is posted to the main thread after the deletions, even when nothing
            // matched, so the callback can update the UI.
            executor.mainThread().execute { complete() }
        }
    }
}
