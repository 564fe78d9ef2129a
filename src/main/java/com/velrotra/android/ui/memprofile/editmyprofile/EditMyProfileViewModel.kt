/*
 * Holds what the own-profile edit screen needs. Each fetch or update method forwards to one
 * repository, passing the injected ApiService, executors or cache, and returns that repository's
 * LiveData of Resource for the screen to observe. The profile already held by the profile source
 * can be read synchronously through currentUserProfileData, while fetchProfile loads one by user
 * id. Camera and gallery helpers are built from the injected context and exposed for photo
 * selection. isUpdating and isParent are flags the screen sets and reads; nothing in this class
 * reads them.
 */
package com.velrotra.android.ui.memprofile.editmyprofile

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.h.intent.CameraCaptureSource
import com.velrotra.android.h.intent.GalleryPicker
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.profile.UserProfileRepository
import com.velrotra.android.profile.UserProfileRepositoryImpl
import com.velrotra.android.data.threadlist.UserTeamMemRepository
import com.velrotra.android.profile.edit.ProfileRepository
import com.velrotra.android.profile.edit.ProfileSource
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.UserProfileRequestBody
import com.velrotra.android.vo.response.EditUserProfileResponse
import com.velrotra.android.vo.response.UserProfileData
import com.velrotra.android.vo.response.UserProfileResponse
import com.velrotra.android.vo.response.UserTeamMemResponse

class EditMyProfileViewModel internal constructor(
    private val api: ApiService,
    private val appExecutor: AppExecutors,
    private val cache: ModelCache<CacheEntity>,
    private val context: Context): BaseViewModel() {

    var isUpdating = false

    /**
     * True when a parent edits the profile of an athlete the parent manages; the save then names the athlete.
     */
    var isParent = false

    private val liveData = MutableLiveData<Any>()
    private var userTeamMemRepository = UserTeamMemRepository()
    private val userProfileRepository: UserProfileRepository = UserProfileRepositoryImpl()
    private val profileSource: ProfileSource = ProfileRepository()

    /**
     * Both helpers are created once per view model instance from the injected context, so the
     * screen reuses the same objects across calls.
     */
    val captureSource: IntentContract.CaptureSource = CameraCaptureSource(context)
    val photoPicker: IntentContract.PhotoPicker = GalleryPicker(context)

    fun currentUserProfileData(): UserProfileData? {

        // Returns null when getProfile gives nothing or when the profile it gives has no
        // userProfileData.
        val userProfile = profileSource.getProfile()
        return userProfile?.userProfileData
    }

    fun fetchUserTeamMem(userId: Int): LiveData<Resource<UserTeamMemResponse?>>
            = userTeamMemRepository.fetchUserTeamMem(userId = userId, api = api, appExecutor = appExecutor)

    fun fetchProfile(userId: Int): LiveData<Resource<UserProfileResponse>>
            = profileSource.fetchProfile(userId, api, appExecutor)

    fun updateUserProfile(body: UserProfileRequestBody): LiveData<Resource<EditUserProfileResponse>> {
        // Unlike the fetches, the update hands the repository the model cache instead of the
        // executors.
        return userProfileRepository.updateUserProfile(api, cache, body)
    }
}
