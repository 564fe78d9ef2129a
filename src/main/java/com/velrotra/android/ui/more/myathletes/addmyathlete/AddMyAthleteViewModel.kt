/*
 * Backs the add-athlete form. The screen writes its chosen ids, name and avatar path into the
 * public string fields. The view model turns a request body into a validated sign-up call, builds
 * sport and organisation-type picker lists, and reads the user entity from the shared ModelCache
 * it is given. adultSignUp decides which validator signUp applies before anything reaches
 * AuthRepositoryImpl.
 */
package com.velrotra.android.ui.more.myathletes.addmyathlete

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.auth.AuthRepositoryImpl
import com.velrotra.android.h.intent.CameraCaptureSource
import com.velrotra.android.h.intent.GalleryPicker
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.data.orgtype.OrgTypeOptionFactory
import com.velrotra.android.repository.sport.ResourceSource
import com.velrotra.android.repository.sport.SportRepository
import com.velrotra.android.validation2.EmailValidator
import com.velrotra.android.validation2.EmptyValidationMarker
import com.velrotra.android.validation2.PasswordValidator
import com.velrotra.android.validation2.StringRule
import com.velrotra.android.validation2.TextValidator
import com.velrotra.android.validation.DateRangeValidator
import com.velrotra.android.validation.EmailSignUpValidator
import com.velrotra.android.validation.UserNameSignUpValidator
import com.velrotra.android.validation.YearRange
import com.velrotra.android.validation.YearRangeProvider
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.athlete.RollingPickerItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.request.SignUpRequestBody
import com.velrotra.android.vo.response.SignUpResponse
import com.velrotra.android.vo.response.SportResponse
import com.velrotra.android.widget.picker.RollingPickerDialog

class AddMyAthleteViewModel(
    private val context: Context,
    private val api: ApiService,
    private val executor: AppExecutors,
    private val cache: ModelCache<CacheEntity>
) : BaseViewModel() {
    private val signUpValidator: YearRangeProvider = YearRange()
    private val sportRepository: ResourceSource<SportResponse> = SportRepository()
    private val emailValidator: StringRule = EmailValidator()
    /**
     * Selections are kept as strings, with "" meaning unset; getOrgNameIntId turns orgNameId back
     * into a number.
     */
    var avatarPath = ""
    var stateId = ""
    var cityId = ""
    var orgNameId = ""
    var orgTypeId = ""
    var newName = ""
    var sportId = ""

    /**
     * Read by signUp: true validates the email slot with emailValidator, false puts a
     * TextValidator in that slot instead.
     */
    var adultSignUp: Boolean = true

    val validator: YearRangeProvider get() = signUpValidator

    /**
     * Null or empty input returns false without calling DateRangeValidator; otherwise the string
     * is checked with the yyyy-MM-dd pattern and the value 13.
     */
    fun isOldEnough(birthDay: String): Boolean {
        return if (!birthDay.isNullOrEmpty()) {
            DateRangeValidator().isInRange(13, birthDay, "yyyy-MM-dd")
        } else false
    }

    fun saveExtraToken(extraToken: String) {
        // The as? cast yields null when the cache holds no UserEntity, and the token is then
        // dropped without error.
        val user = cache[UserEntity::class] as? UserEntity
        user?.setExtToken(extraToken)
    }

    fun buildSportPickerItems(gender: String): List<RollingPickerDialog.PickerItem> {
        return sportRepository.value?.let {

            // Any gender other than "f" reads the m map. A missing repository value or a null map
            // gives an empty list. Each item shows the sport name and carries its ID as a string.
            val map = if (gender == "f") it.f else it.m
            map?.mapTo(ArrayList(map.size)) {
                RollingPickerItem(it.value.name, it.value.ID.toString())
            }
        } ?: ArrayList()
    }

    fun isEmailValid(email: String): Boolean {
        return emailValidator.isValid(email)
    }

    /**
     * Returns null when validation fails, so a caller must treat null as rejected input rather
     * than as a pending request.
     */
    fun signUp(body: SignUpRequestBody): LiveData<Resource<SignUpResponse>>? {
        val validator = if (adultSignUp)
            EmailSignUpValidator(emailValidator, EmptyValidationMarker(), TextValidator(), PasswordValidator())
        else
            UserNameSignUpValidator(TextValidator(), EmptyValidationMarker(), TextValidator(), PasswordValidator())
        return if (validator.isValid(body)) {
            AuthRepositoryImpl(body).signUp(api, executor, cache)
        } else null
    }

    /**
     * avatarPath, orgTypeId and adultSignUp keep their values.
     */
    fun clearSelections() {
        stateId = ""
        cityId = ""
        orgNameId = ""
        sportId = ""
        newName = ""
    }

    fun getSports(): LiveData<Resource<SportResponse>> {
        return sportRepository.fetch(api, executor)
    }

    fun getCityDataSource(): IntentContract.CaptureSource {
        return CameraCaptureSource(context)
    }

    fun getStateDataSource(): IntentContract.PhotoPicker {
        return GalleryPicker(context)
    }

    /**
     * Gives -1 when no UserEntity is cached.
     */
    fun getUserId(): Int {
        return (cache[UserEntity::class] as? UserEntity)?.userID ?: -1
    }

    /**
     * Both an empty string and non-numeric text give null.
     */
    fun getOrgNameIntId(): Int? {
        return if (orgNameId.isEmpty()) null else orgNameId.toIntOrNull()
    }

    fun getOrgTypes(): List<RollingPickerDialog.PickerItem> {
        return OrgTypeOptionFactory().getOrgTypeOptions(context)
    }
}
