/*
 * Backs the sign-up screen by forwarding each call to a collaborator. Analytics events go to the
 * tracker, and the guest login goes to an auth repository built with a default SignUpRequestBody.
 * Users are stored either in the model cache or through a database-backed writer, and the token
 * goes to the preference store. It keeps no state of its own beyond these collaborators.
 */
package com.velrotra.android.ui.signup

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.auth.AuthRepository
import com.velrotra.android.auth.AuthRepositoryImpl
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.login.UserSaver
import com.velrotra.android.login.UserWriter
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.request.SignUpRequestBody
import com.velrotra.android.vo.response.SkipLoginResponse

class SignUpViewModel(
    private val apiService: ApiService,
    private val preferences: PreferenceStore,
    private val userCache: ModelCache<CacheEntity>,
    db: AppDb,
    private val executor: AppExecutors,
    private val analytics: AnalyticsTracker2,
    context: Context
) : BaseViewModel() {

    /**
     * Built once per view model with a default request body, so the device ID reaches it only
     * through skipLogin's argument.
     */
    private val skipLoginUseCase: AuthRepository = AuthRepositoryImpl(SignUpRequestBody())
    private val userRepository: UserSaver = UserWriter(db)

    fun trackLogin() {
        analytics.trackLogin()
    }

    fun trackSignUp() {
        analytics.trackSignUp()
    }

    /**
     * The URL is set on a fresh WebLinkIntent before its view intent is built, so each call yields
     * its own intent.
     */
    fun createWebIntent(url :String) : Intent {
        val webLink = WebLinkIntent()
        webLink.setUrl(url)
        return webLink.createViewIntent()
    }

    fun saveUser(data: UserEntity) {
        userCache.put(data)
    }

    fun persistUser(data: UserEntity) {
        // The executor is handed to the writer together with the entity rather than used here.
        userRepository.saveUser(data, executor)
    }

    fun saveToken(token: String?) {
        preferences.setAccessToken(token)
    }

    fun fetchSkipLogin(deviceId: String): LiveData<Resource<SkipLoginResponse>> {
        return skipLoginUseCase.skipLogin(apiService, deviceId)
    }
}
