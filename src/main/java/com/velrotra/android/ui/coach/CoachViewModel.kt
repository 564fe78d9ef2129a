/*
 * Backs a sign-up form on top of SignUpSessionViewModel. signUp validates a SignUpRequestBody and
 * only then hands it to AuthRepositoryImpl. isValidBirthDate checks a date string through a
 * DateRangeChecker. The fetch methods return LiveData streams from the state, city and sport
 * sources, all sharing one ApiService and AppExecutors. The ModelCache passed in is shared by
 * stateLoader, the sign-up repository and fetchStates, which only clears the cached StateResponse
 * entry.
 */
package com.velrotra.android.ui.coach

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.auth.AuthRepositoryImpl
import com.velrotra.android.city.list.CityRepository2
import com.velrotra.android.city.list.CityRepository
import com.velrotra.android.city.list.CitySpinnerMapper
import com.velrotra.android.validation.DateRangeChecker
import com.velrotra.android.validation.DateRangeValidator
import com.velrotra.android.validation.YearRange
import com.velrotra.android.h.intent.CameraCaptureSource
import com.velrotra.android.h.intent.GalleryPicker
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.search.SearchFilterImpl
import com.velrotra.android.h.signup.SignUpValidator
import com.velrotra.android.repository.sport.ResourceSource
import com.velrotra.android.repository.sport.SportRepository
import com.velrotra.android.state.list.StateLoader
import com.velrotra.android.state.list.StateLoaderImpl
import com.velrotra.android.state.list.StateMapper
import com.velrotra.android.validation2.EmailValidator
import com.velrotra.android.validation2.EmptyValidationMarker
import com.velrotra.android.validation2.PasswordValidator
import com.velrotra.android.validation2.PhoneValidator
import com.velrotra.android.validation2.TextValidator
import com.velrotra.android.validation2.ValueRule
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.signup.SignUpSessionViewModel
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.SignUpRequestBody
import com.velrotra.android.vo.response.SignUpResponse
import com.velrotra.android.vo.response.SportResponse
import com.velrotra.android.vo.response.StateResponse
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class CoachViewModel(
    private val api: ApiService,
    val appExecutor: AppExecutors,
    private val context: Context,
    private val cache: ModelCache<CacheEntity>,
    preference: PreferenceStore
) : SignUpSessionViewModel(api, preference) {

    var stateId: String = ""
        set(value) {
            field = value
        }

    var avatarPath: String = ""
        set(value) {
            field = value
        }

    private val dateRangeChecker: DateRangeChecker = DateRangeValidator()

    val stateLiveData: SearchFilter<DropboxItem> = SearchFilterImpl()
    private val stateLoader: StateLoader = StateLoaderImpl(StateMapper(), cache)

    private val cityRepository: CityRepository2 = CityRepository(CitySpinnerMapper())

    private val yearRangeStrategy = YearRange()

    private val sportRepository: ResourceSource<SportResponse> = SportRepository()

    /**
     * Combines the email, phone, empty-field, text and password validators into one rule; signUp
     * consults it before any request is built.
     */
    private val signUpValidator: ValueRule<SignUpRequestBody> = SignUpValidator(
        EmailValidator(),
        PhoneValidator(),
        EmptyValidationMarker(),
        TextValidator(),
        PasswordValidator()
    )

    /**
     * Both sources are built with the constructor Context, so they stay tied to that context for
     * the lifetime of the view model.
     */
    val signUpSource: IntentContract.CaptureSource = CameraCaptureSource(context)
    val orgDataSource: IntentContract.PhotoPicker = GalleryPicker(context)

    /**
     * The URL is set on the WebLinkIntent first, and only then is the view intent created from it.
     */
    fun buildWebIntent(url: String): Intent {
        val webIntent = WebLinkIntent()
        webIntent.setUrl(url)
        return webIntent.createViewIntent()
    }

    /**
     * Returns null instead of a LiveData when validation fails, so callers must treat null as
     * rejected input. Each valid call creates a fresh AuthRepositoryImpl carrying the body.
     */
    fun signUp(body: SignUpRequestBody): LiveData<Resource<SignUpResponse>>? {
        return if (signUpValidator.isValid(body)) {
            AuthRepositoryImpl(body).signUp(api, appExecutor, cache)
        } else {
            null
        }
    }

    /**
     * A null or empty string returns false without any parsing. Any other value, such as
     * "2010-05-01", is passed unchanged to the checker together with 13 and the yyyy-MM-dd
     * pattern, and the checker alone decides the result.
     */
    fun isValidBirthDate(birthDate: String?): Boolean {
        return if (birthDate.isNullOrEmpty()) {
            false
        } else {
            dateRangeChecker.isInRange(13, birthDate, "yyyy-MM-dd")
        }
    }

    /**
     * Loads nothing itself; it only drops the cached StateResponse from the shared cache.
     */
    fun fetchStates() {
        cache.remove(StateResponse::class)
    }

    /**
     * Wraps the single state id in a one-element list, because loadCities takes a list of ids.
     */
    fun fetchOrgTypes(stateID: String): LiveData<Resource<List<Item>>> {
        return cityRepository.loadCities(listOf(stateID), api, appExecutor)
    }

    fun fetchSports(): LiveData<Resource<SportResponse>> {
        return sportRepository.fetch(api, appExecutor)
    }

    /**
     * Returns the list that stateLoader produces, which is built with StateMapper over the shared
     * cache.
     */
    fun fetchCities(): LiveData<Resource<List<Item>>> {
        return stateLoader.fetchStates(api, appExecutor)
    }

    fun setOrgTypeId(orgTypeId: String) {
    }
}
