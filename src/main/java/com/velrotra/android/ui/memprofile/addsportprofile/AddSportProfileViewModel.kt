/*
 * Supplies the add-sport-profile form with picker options and submits the new profile. Positions,
 * levels and sports are fetched as LiveData and later read back from the same sources by the
 * synchronous getters, so those getters return whatever the sources hold at call time. Sport
 * options depend on the cached user's type, and the per-gender sport lists come from the sport
 * source's current value. Camera and gallery helpers are created once with the context and handed
 * out as interface types.
 */
package com.velrotra.android.ui.memprofile.addsportprofile

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.intent.CameraCaptureSource
import com.velrotra.android.h.intent.GalleryPicker
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.data.orgtype.OrgTypeOptionFactory
import com.velrotra.android.eventteams.DivisionRepository
import com.velrotra.android.eventteams.GenderPickerSource
import com.velrotra.android.eventteams.GenderSource
import com.velrotra.android.eventteams.LevelPickerRepository
import com.velrotra.android.eventteams.LevelPickerSource
import com.velrotra.android.eventteams.PickerItemSource
import com.velrotra.android.logicmodel.sportprofile.AddSportProfileRepository
import com.velrotra.android.logicmodel.sportprofile.AddSportProfileSource
import com.velrotra.android.repository.sport.SportRepository
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.athlete.RollingPickerItem
import com.velrotra.android.validation.YearRange
import com.velrotra.android.validation.YearRangeProvider
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.request.AddSportProfileBody
import com.velrotra.android.vo.response.AddSportProfileResponse
import com.velrotra.android.vo.response.DataSport
import com.velrotra.android.vo.response.SportResponse
import com.velrotra.android.widget.picker.RollingPickerDialog

class AddSportProfileViewModel(
        private val apiService: ApiService,
        private val appExecutors: AppExecutors,
        private val entityCache: ModelCache<CacheEntity>,
        private val context: Context
) : BaseViewModel() {

    private val sportRepository : YearRangeProvider = YearRange()

    private val sportLevelMapper : OrgTypeOptionFactory = OrgTypeOptionFactory()

    private val sportGenderMapper : SportRepository = SportRepository()

    private val positionCache : GenderSource = GenderPickerSource()

    private val levelCache : LevelPickerSource = LevelPickerRepository()

    private val listCache : PickerItemSource = DivisionRepository()

    /**
     * Submissions go through this repository, which is built with the same apiService used by the
     * fetch methods.
     */
    private val addProfileRepository: AddSportProfileSource<AddSportProfileResponse> =
            AddSportProfileRepository(apiService)

    private val pickerHelper: CameraCaptureSource = CameraCaptureSource(context)

    private val sportPickerHelper: GalleryPicker = GalleryPicker(context)


    fun fetchPositions(): LiveData<Resource<List<RollingPickerDialog.PickerOption>>> {
        // Reads from the same listCache that getPositionItems uses later.
        return listCache.fetchItems(apiService, appExecutors)
    }

    fun fetchLevels(): LiveData<Resource<List<RollingPickerDialog.PickerOption>>> {
        return levelCache.fetchItems(apiService, appExecutors)
    }

    fun fetchSports(): LiveData<Resource<SportResponse>> {
        return sportGenderMapper.fetch(apiService, appExecutors)
    }

    fun getPickerHelper(): IntentContract.CaptureSource {
        return pickerHelper
    }

    fun getPositionItems(): List<RollingPickerDialog.PickerOption> {
        return listCache.getItems()
    }

    fun getSportPickerHelper(): IntentContract.PhotoPicker {
        return sportPickerHelper
    }

    fun getLevelItems(): List<RollingPickerDialog.PickerOption> {
        // Casts the source's list to ArrayList and drops its final option when that option's id is
        // empty. The removal changes the list object that levelCache.items returned. With [A, B,
        // blank] the result is [A, B], and a second call removes nothing more.
        return (levelCache.items as ArrayList<RollingPickerDialog.PickerOption>).apply {
            if(isNotEmpty() && last().getId() == "") this.remove(last())
        }
    }

    fun getGenderItems(): List<RollingPickerDialog.PickerOption> {
        // Applies the same trailing-empty-id trim as getLevelItems to the gender list from
        // positionCache, changing that list in place.
        return (positionCache.gendersWithAll as ArrayList<RollingPickerDialog.PickerOption>).apply {
            if(isNotEmpty() && last().getId() == "") this.remove(last())
        }
    }

    fun getSportItems(): List<RollingPickerDialog.PickerOption> {
        // Only a user type of exactly 1 gets the full org-type list. Any other type, and a null
        // type when no user is cached, gets the limited list.
        return if(getUserType() != 1) sportLevelMapper.getLimitedOrgTypeOptions(context)
        else sportLevelMapper.getOrgTypeOptions(context)
    }
    fun getUserType(): Int? {
        return (entityCache.get(UserEntity::class) as? UserEntity)?.userType
    }

    /**
     * Returns the repository's LiveData directly, so observers receive its loading, success and
     * error states unchanged.
     */
    fun addSportProfile(body: AddSportProfileBody): LiveData<Resource<AddSportProfileResponse>> {
        return addProfileRepository.addSportProfile(body, appExecutors)
    }

    fun getSportRepository(): YearRangeProvider = sportRepository

    fun onLoadingChanged(loading: Boolean) {
    }

    fun getSportsByGender(gender: String): List<RollingPickerDialog.PickerOption> {
        // Only the exact string "f" selects the f map. Any other value, including "F" or an empty
        // string, selects the m map.
        val map: Collection<DataSport>? = if (gender == "f") sportGenderMapper.value?.f?.values
        else sportGenderMapper.value?.m?.values

        // Each DataSport becomes a picker item with its name as the label and its ID as a string.
        // When the source value or the chosen map is null, an empty list is returned.
        return map?.map { RollingPickerItem(it.name, it.ID.toString()) }
                ?: ArrayList()
    }

}
