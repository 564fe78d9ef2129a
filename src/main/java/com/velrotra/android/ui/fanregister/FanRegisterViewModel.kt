package com.velrotra.android.ui.fanregister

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
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.h.signup.SignUpValidator
import com.velrotra.android.paging.Item
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.search.SearchFilterImpl
import com.velrotra.android.state.list.StateLoader
import com.velrotra.android.state.list.StateLoaderImpl
import com.velrotra.android.state.list.StateMapper
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.signup.SignUpSessionViewModel
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.validation.DateRangeChecker
import com.velrotra.android.validation.DateRangeValidator
import com.velrotra.android.validation2.EmailValidator
import com.velrotra.android.validation2.EmptyValidationMarker
import com.velrotra.android.validation2.PasswordValidator
import com.velrotra.android.validation2.PhoneValidator
import com.velrotra.android.validation2.TextValidator
import com.velrotra.android.validation2.ValueRule
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.SignUpRequestBody
import com.velrotra.android.vo.response.SignUpResponse
import com.velrotra.android.vo.response.StateResponse
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

/**
 * The fan registration form: states and cities for the spinners, the avatar sources, the birth date check (fans
 * under 13 are refused) and the sign-up request. The partner ids come from the partner link the app was opened with
 * (SplashViewModel stores them).
 */
class FanRegisterViewModel(
    private val api: ApiService,
    val appExecutors: AppExecutors,
    private val context: Context,
    private val cache: ModelCache<CacheEntity>,
    preferences: PreferenceStore
) : SignUpSessionViewModel(api, preferences) {

    var selectedStateId: String = ""

    var avatarFilePath: String = ""

    /**
     * The partner link the app was first opened with.
     */
    val downloadPartnerId: String
        get() = getAccessToken()

    /**
     * The partner link opened before signing up.
     */
    val signupPartnerId: String
        get() = getRefreshToken()

    /**
     * The search filter both spinners type into.
     */
    val stateItems: SearchFilter<DropboxItem> = SearchFilterImpl()

    private val stateLoader: StateLoader = StateLoaderImpl(StateMapper(), cache)
    private val cityRepository: CityRepository2 = CityRepository(CitySpinnerMapper())
    private val dateRangeChecker: DateRangeChecker = DateRangeValidator()

    private val signUpValidator: ValueRule<SignUpRequestBody> = SignUpValidator(
        EmailValidator(),
        PhoneValidator(),
        EmptyValidationMarker(),
        TextValidator(),
        PasswordValidator()
    )

    private val imagePicker: IntentContract.CaptureSource = CameraCaptureSource(context)
    private val imageUploader: IntentContract.PhotoPicker = GalleryPicker(context)

    fun getImagePicker(): IntentContract.CaptureSource = imagePicker

    fun getImageUploader(): IntentContract.PhotoPicker = imageUploader

    fun createUrlIntent(url: String): Intent {
        val webIntent = WebLinkIntent()
        webIntent.setUrl(url)
        return webIntent.createViewIntent()
    }

    /**
     * The birth date as the picker writes it (year-month-day); false when empty or when the fan is under 13.
     */
    fun isValidDateOfBirth(birthDate: String?): Boolean {
        return if (birthDate.isNullOrEmpty()) {
            false
        } else {
            dateRangeChecker.isInRange(13, birthDate, "yyyy-MM-dd")
        }
    }

    /**
     * Null, with no request made, when the form does not pass signUpValidator.
     */
    fun signUp(body: SignUpRequestBody): LiveData<Resource<SignUpResponse>>? {
        return if (signUpValidator.isValid(body)) {
            AuthRepositoryImpl(body).signUp(api, appExecutors, cache)
        } else {
            null
        }
    }

    fun fetchStates(): LiveData<Resource<List<Item>>> = stateLoader.fetchStates(api, appExecutors)

    fun fetchCities(stateId: String): LiveData<Resource<List<Item>>> =
        cityRepository.loadCities(listOf(stateId), api, appExecutors)

    /**
     * Drops the cached state list, so the next form loads it anew.
     */
    fun clearStateCache() {
        cache.remove(StateResponse::class)
    }

    /**
     * After a sign-up the form's choices and the sign-up partner id are cleared.
     */
    fun resetFormState() {
        selectedStateId = ""
        avatarFilePath = ""
        resetToken()
    }

    fun clearSignUpSession() {
        clearSession()
    }
}
