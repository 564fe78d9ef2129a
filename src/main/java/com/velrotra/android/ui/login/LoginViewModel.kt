/*
 * Backs the login screen's data work. It covers the network calls through a LoginSource, the
 * profile fetch, preference reads and writes, the in-memory model cache and user rows in the
 * database. Its helpers are created here rather than passed in, and userEntityRepository serves
 * both saveUserEntityToDb and the login-time recorder. loginRepository keeps the request body
 * between calls, so login sets the body before it starts the request. loginResult is public so the
 * activity can register its callback and then feed it the response.
 */
package com.velrotra.android.ui.login

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.VelroTraApp
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.callback.Logger
import com.velrotra.android.user.hint.LoginTimeRecorder
import com.velrotra.android.user.hint.LoginTimeRecorderImpl
import com.velrotra.android.login.CredentialValidator
import com.velrotra.android.login.CredentialValidatorImpl
import com.velrotra.android.login.LoginParser
import com.velrotra.android.login.LoginResponseListener
import com.velrotra.android.login.LoginSource
import com.velrotra.android.login.LoginSourceImpl
import com.velrotra.android.login.PreferenceTokenSaver
import com.velrotra.android.login.TokenSaver
import com.velrotra.android.login.UserSaver
import com.velrotra.android.login.UserWriter
import com.velrotra.android.profile.UserProfileRepositoryImpl
import com.velrotra.android.profile.role.LowerCaseRoleLabels
import com.velrotra.android.profile.role.NameKeyBuilder
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.request.LoginRequestBody
import com.velrotra.android.vo.request.SaveDeviceTokenBody
import com.velrotra.android.vo.response.LoginData
import com.velrotra.android.vo.response.LoginResponse
import com.velrotra.android.vo.response.SaveTokenResponse
import com.velrotra.android.vo.response.UserProfileResponse

/**
 * The context must be a VelroTraApp, since login and saveDeviceToken cast it to read the
 * Android id.
 */
class LoginViewModel(
    private val api: ApiService,
    private val context: Context,
    private val cache: ModelCache<CacheEntity>,
    private val preference: PreferenceStore,
    private val db: AppDb,
    private val executor: AppExecutors,
    private val analytics: AnalyticsTracker2,
    val logger: Logger?
) : BaseViewModel() {

    /**
     * Stateful: setLoginBody must run before login, as the login method here does.
     */
    private val loginRepository: LoginSource = LoginSourceImpl()

    private val credentialValidator: CredentialValidator = CredentialValidatorImpl()
    private val tokenStore: TokenSaver = PreferenceTokenSaver()
    private val profileRepository = UserProfileRepositoryImpl()
    val loginResult: LoginParser<LoginData> = LoginResponseListener()
    private val userEntityRepository: UserSaver = UserWriter(db)
    /**
     * Receives userEntityRepository; it is used only by flushCache.
     */
    private val deviceTokenRepository: LoginTimeRecorder = LoginTimeRecorderImpl(userEntityRepository)

    fun login(username: String, password: String): LiveData<Resource<LoginResponse>> {
        // The cast throws ClassCastException if the context is not a VelroTraApp.
        val deviceId = (context as VelroTraApp).androidId
        loginRepository.setLoginBody(
                LoginRequestBody(
                        username = username,
                        password = password,
                        deviceId = deviceId
                )
        )
        return loginRepository.login(api, cache, preference)
    }

    fun saveDeviceToken(token: String) : LiveData<Resource<SaveTokenResponse>> {
        val deviceId = (context as VelroTraApp).androidId
        // The pushService value is fixed, so only the token and device id vary between calls.
        val body = SaveDeviceTokenBody(
            deviceId = deviceId,
            pushToken = token,
            pushService = "AN"
        )
        return loginRepository.saveDeviceToken(api, body)
    }

    fun validateCredentials(username: String, password: String): Boolean {
        return credentialValidator.isValid(username, password)
    }

    fun saveUserProfile(userType: Int, sportName: String) {
        // The numeric user type is turned into a label and the sport name into a key before both
        // go to analytics; the activity passes -1 and "" when data is missing.
        analytics.setUserAndSport(LowerCaseRoleLabels(context).formatRole(userType), NameKeyBuilder().buildKey(sportName))
    }

    fun saveAccessToken(token: String) {
        tokenStore.saveToken(
                preference = preference,
                token = token
        )
    }

    fun fetchUserProfile(): LiveData<Resource<UserProfileResponse>> {
        return profileRepository.fetchUserProfile(api, cache)
    }

    fun getSavedToken(): String = preference.firebaseToken

    /**
     * The DAO result is cast unchecked, and the activity treats a null or empty list as no stored
     * user.
     */
    fun getUserEntities(userId: Int): LiveData<List<UserEntity>> {
        @Suppress("UNCHECKED_CAST")
        return db.userDao().observeById(userId) as LiveData<List<UserEntity>>
    }

    /**
     * A missing last login becomes "", so the username field is left empty.
     */
    fun getSavedUsername(): String = preference.getLastLogin().orEmpty()

    /**
     * The cache is keyed by class; anything that is not a UserEntity, including null, yields null.
     */
    fun getCachedUser(): UserEntity? {
        val cacheEntity = cache[UserEntity::class]

        return when (cacheEntity) {
            is UserEntity -> cacheEntity
            else -> null
        }
    }

    /**
     * Sets the logged-in flag in preferences and returns what setLoggedIn returns.
     */
    fun getUserSession() = preference.setLoggedIn()

    /**
     * Records the login time through the cache and executor; the activity calls it only after the
     * entity is cached.
     */
    fun flushCache() = deviceTokenRepository.recordLoginTime(cache, executor)

    /**
     * Touches only the in-memory cache; saveUserEntityToDb handles persistence through the
     * executor.
     */
    fun saveUserEntity(data: UserEntity) {
        cache.put(data)
    }

    fun saveUserEntityToDb(data: UserEntity) {
        userEntityRepository.saveUser(data, executor)
    }

    fun saveUsername(username: String) {
        preference.setLastLogin(username)
    }

}
