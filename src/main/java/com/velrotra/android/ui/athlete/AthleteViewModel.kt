/*
 * Supplies an athlete sign-up screen with data and actions: it loads sports, the cities of one
 * state and a list of items, and each load hands the api and executors to a repository and returns
 * its LiveData of Resource. Sport dropdown items are built from whatever value the sport store
 * currently holds, so they come back empty while that value is null. signUp checks the request
 * body with a composite validator first and calls the server only when the body passes.
 */
package com.velrotra.android.ui.athlete

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData

import com.velrotra.android.api.ApiService
import com.velrotra.android.auth.AuthRepositoryImpl
import com.velrotra.android.city.list.CityRepository
import com.velrotra.android.city.list.CityRepository2
import com.velrotra.android.city.list.CitySpinnerMapper
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.intent.CameraCaptureSource
import com.velrotra.android.h.intent.GalleryPicker
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.h.intent.CaptureSource
import com.velrotra.android.h.intent.PhotoPicker
import com.velrotra.android.paging.Item
import com.velrotra.android.repository.sport.ResourceSource
import com.velrotra.android.repository.sport.SportRepository
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.search.SearchFilterImpl
import com.velrotra.android.state.list.StateLoader
import com.velrotra.android.state.list.StateLoaderImpl
import com.velrotra.android.state.list.StateMapper
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.signup.SignUpSessionViewModel
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.validation.FullSignUpValidator
import com.velrotra.android.validation.YearRange
import com.velrotra.android.validation2.EmailValidator
import com.velrotra.android.validation2.EmptyValidationMarker
import com.velrotra.android.validation2.PasswordValidator
import com.velrotra.android.validation2.PhoneValidator
import com.velrotra.android.validation2.TextValidator
import com.velrotra.android.validation2.ValueRule
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.SignUpRequestBody
import com.velrotra.android.vo.response.SignUpResponse
import com.velrotra.android.vo.response.SportResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class AthleteViewModel(
    private val api: ApiService,
    val appExecutor: AppExecutors,
    private val context: Context,
    private val cache: ModelCache<CacheEntity>,
    preference : PreferenceStore
) : SignUpSessionViewModel(api,preference) {

    val pickerItems : SearchFilter<DropboxItem> = SearchFilterImpl()
    var stateId=""
    var filePathAvatar=""

    private val cityRepository: CityRepository2 =
        CityRepository(CitySpinnerMapper())

    init {
        YearRange()
    }

    private val sportStore: ResourceSource<SportResponse> = SportRepository()
    /**
     * Despite its name this holds a validator built from five field validators, and signUp uses
     * only its isValid check.
     */
    private val signUpRepository: ValueRule<SignUpRequestBody> =
        FullSignUpValidator(
            EmailValidator(),
            PhoneValidator(),
            EmptyValidationMarker(),
            TextValidator(),
            PasswordValidator()
        )

    /**
     * Both pickers are built with the view model's context and are public so the screen can start
     * capture or gallery selection.
     */
    val photoStore: CaptureSource = CameraCaptureSource(context)
    val fileStore: PhotoPicker = GalleryPicker(context)

    fun loadSports(): LiveData<Resource<SportResponse>> = sportStore.fetch(api, appExecutor)

    /**
     * The single state id is wrapped in a one-element list because loadCities takes a list of ids.
     */
    fun loadCitiesForState(stateID: String) =
        cityRepository.loadCities(listOf(stateID), api, appExecutor)

    /**
     * Loads through the StateLoader's fetchStates. It can read athleteListRepository, declared
     * further down, because it runs only after construction has set every property.
     */
    fun loadAthleteList(): LiveData<Resource<List<Item>>> {
        return athleteListRepository.fetchStates(api, appExecutor)
    }

    fun createBrowserIntent(url: String): Intent {
        val webLink = WebLinkIntent()
        webLink.setUrl(url)

        return webLink.createViewIntent()
    }
    /**
     * Only the exact string "f" selects the f map; any other value, including "F" or an empty
     * string, selects the m map. Each map entry becomes one single-view dropdown item carrying the
     * sport's name and its ID as a string, in map iteration order. A null store value or null map
     * yields an empty list.
     */
    fun getSportItemsForGender(gender:String):List<DropboxItem>{
        val dataSport=if(gender=="f") sportStore.value?.f else sportStore.value?.m
        val itemsDSport:List<DropboxItem>?=dataSport?.let{
            var temp=arrayListOf<DropboxItem>()
            for(entr in dataSport){
                temp.add(DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE,entr.value.name,entr.value.ID.toString()))
            }
            temp
        }
        return itemsDSport ?: arrayListOf()

    }
    /**
     * Same mapping as above, but every item gets the literal view type 24 instead of the
     * single-view constant.
     */
    fun getSportItemsForGenderAlt(gender:String):List<DropboxItem>{
        val dataSport=if(gender=="f") sportStore.value?.f else sportStore.value?.m
        val itemsDSport:List<DropboxItem>?=dataSport?.let{
            var temp=arrayListOf<DropboxItem>()
            for(entr in dataSport){
                temp.add(DropboxItem(24,entr.value.name,entr.value.ID.toString()))
            }
            temp
        }
        return itemsDSport ?: arrayListOf()

    }

    private val athleteListRepository: StateLoader =
        StateLoaderImpl(StateMapper())

    /**
     * Returns null, not a failed Resource, when validation fails, so callers must null-check. Each
     * valid call creates a fresh AuthRepositoryImpl for the body and passes it the cache.
     */
    fun signUp(body: SignUpRequestBody): LiveData<Resource<SignUpResponse>>? {
        return if (signUpRepository.isValid(body)) {
            val authRepo = AuthRepositoryImpl(body)
            authRepo.signUp(api, appExecutor, cache)
        } else {
            null
        }
    }
}
