/*
 * Backs the splash screen: it checks whether a user is cached, loads and stores the profile,
 * records analytics, starts partner activations, and times the move to the next screen. State
 * lives in three places: the shared ModelCache, which holds the user entity and any dynamic link;
 * PreferenceStore flags for first run and partner codes; and the two LiveData fields the activity
 * observes. scheduleNavigation is what eventually publishes navigationState, two seconds after it
 * is called.
 */
package com.velrotra.android.ui.splash

import android.content.Context
import android.net.Uri
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.callback.Logger
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.login.UserSaver
import com.velrotra.android.login.UserWriter
import com.velrotra.android.partner.PartnerRepository
import com.velrotra.android.repository.access.AccessPolicy
import com.velrotra.android.repository.access.AccessPolicyImpl
import com.velrotra.android.profile.UserProfileRepositoryImpl
import com.velrotra.android.profile.role.LowerCaseRoleLabels
import com.velrotra.android.profile.role.NameKeyBuilder
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.user.hint.LoginTimeRecorder
import com.velrotra.android.user.hint.LoginTimeRecorderImpl
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.DynamicLinkVO
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.UserProfileResponse
import java.util.concurrent.TimeUnit

class SplashViewModel(
    private val apiService: ApiService,
    private val database: AppDb,
    cache: ModelCache<CacheEntity>,
    private val executor: AppExecutors,
    private val context: Context,
    private val preferences: PreferenceStore,
    private val analytics: AnalyticsTracker2,
    val eventTracker: Logger?
) : BaseViewModel(cache, database) {

    private val cache = cache
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds this
     * view model; the posted block sets LiveData values, which must happen on the main thread.
     */
    private val handler = Handler()
    val apiResult = MutableLiveData<Int>()
    val navigationState = MutableLiveData<Boolean>()
    private val cacheChecker: AccessPolicy = AccessPolicyImpl()
    private val profileRepository = UserProfileRepositoryImpl()
    private val activationRepository = PartnerRepository()
    private val userLocalSource: UserSaver = UserWriter(database)
    private val cacheSyncer: LoginTimeRecorder = LoginTimeRecorderImpl(userLocalSource)
    var partnerCode: String? = null
        private set



    fun saveDynamicLink(url: Uri) {
        cache.put(DynamicLinkVO(url))
    }

    fun getSessionFlow() = preferences.setRunAppFirstTime()

    fun activateUser(partnerCode: String?, appVersion: String): LiveData<Resource<Any>>? {
        if (partnerCode.isNullOrEmpty()) return null
        // Without a cached user the code is stored via setPartnerTwo, even when no request
        // follows.
        if(!isUserCached()) preferences.setPartnerTwo(partnerCode)
        // A request goes out only when the first-run flag is not set; the code is then also stored
        // via setPartnerOne, which getSavedReferralCode reads back.
        return if (!preferences.isRunAppFirstTime()) {
            preferences.setPartnerOne(partnerCode)
            activationRepository.loadPartner(apiService, partnerCode, appVersion)
        } else null
    }


    fun cacheUserEntity(data: UserEntity) {
        cache.put(data)
    }

    // --- Persistence ---
    fun saveUserEntity(data: UserEntity) {
        userLocalSource.saveUser(data, executor)
    }

    // --- Analytics ---
    fun updateAnalyticsProfile(code: Int, sportName: String){
        val role = LowerCaseRoleLabels(context).formatRole(code)
       analytics.setUserAndSport(role, NameKeyBuilder().buildKey(sportName))

    }

    fun scheduleNavigation() {
        // Fires after 2000 ms; the published value is true when a user is cached and false
        // otherwise.
        handler.postDelayed({
            loading.value = false
            navigationState.value = isUserCached()
            // Clearing every pending callback means that if this was scheduled twice, only the
            // first run publishes.
            handler.removeCallbacksAndMessages(null)
        }, TimeUnit.SECONDS.toMillis(2))
    }

    fun fetchProfile(): LiveData<Resource<UserProfileResponse>> =
        profileRepository.fetchUserProfile(apiService, cache)

    fun getSavedReferralCode(): String? = preferences.getPartnerOne()

    /**
     * Returns null when the cache holds no UserEntity or the stored value has another type.
     */
    fun getCachedUser(): UserEntity? = cache.get(UserEntity::class) as? UserEntity

    fun syncUser() {
        cacheSyncer.recordLoginTime(cache, executor)
    }

    /**
     * Reads the same first-run flag that getSessionFlow sets and activateUser checks.
     */
    fun hasPendingActivation(): Boolean = preferences.isRunAppFirstTime()

    fun isUserCached(): Boolean = cacheChecker.isLoggedIn(cache)

}
