/*
 * Backs a menu screen: it clears the stored session, logs out through the remote source, records
 * analytics events, reads the cached user, builds a share intent around a temporary token and
 * registers the device. The data sources are built once per instance from the injected
 * dependencies. Each user getter reads the cache again on every call.
 */
package com.velrotra.android.ui.more

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.VelroTraApp
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.login.LoginSource
import com.velrotra.android.login.LoginSourceImpl
import com.velrotra.android.h.logout.DatabaseSessionClearer
import com.velrotra.android.h.logout.LogoutDataSource
import com.velrotra.android.h.logout.LogoutRepository
import com.velrotra.android.h.logout.SessionClearer
import com.velrotra.android.temptoken.TempTokenRepositoryImpl
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.request.SaveDeviceTokenBody
import com.velrotra.android.vo.response.LogoutResponse
import com.velrotra.android.vo.response.SaveTokenResponse

class MoreViewModel(private val api: ApiService,
                    private val appPreferences: PreferenceStore,
                    appDb: AppDb,
                    private val executor: AppExecutors,
                    private val context: Context,
                    private val cache: ModelCache<CacheEntity>,
                    private val analytics: AnalyticsTracker2) : BaseViewModel() {


    private val remoteDataSource: LogoutDataSource = LogoutRepository(api)
    /**
     * Built over the same cache that the user getters read.
     */
    private val localDataSource: SessionClearer = DatabaseSessionClearer(appDb, executor, cache)
    private val deviceTokenRepository: LoginSource = LoginSourceImpl()

    /**
     * Removes the access token from preferences first, then hands local clearing to
     * DatabaseSessionClearer. It does not call the remote logout, which is a separate method.
     */
    fun clearSession() {
        appPreferences.clearAccessToken()
        localDataSource.clear()
    }

    fun trackLogout(){
        analytics.logLogout()
    }

    fun trackMenuOpen() {
        analytics.trackMenuOpen()
    }

    /**
     * Creates a new TempTokenRepositoryImpl on every call and returns its LiveData. Its String
     * result has the same type as the tempToken that buildShareIntent takes.
     */
    fun fetchAppInfo(): LiveData<Resource<String>> {
        return TempTokenRepositoryImpl().loadTempToken(api, executor)
    }

    /**
     * Returns an empty string when no UserEntity is cached or the cached value is of another type.
     */
    fun getFirstName(): String = (cache.get(UserEntity::class) as? UserEntity)?.firstName ?: ""

    fun getLastName(): String = (cache.get(UserEntity::class) as? UserEntity)?.lastName ?: ""

    fun getCurrentUser(): UserEntity? = cache.get(UserEntity::class) as? UserEntity

    /**
     * True only when a cached UserEntity has userType -1. With nothing cached, the comparison is
     * null == -1, so it returns false.
     */
    fun isGuest(): Boolean = (cache.get(UserEntity::class) as? UserEntity)?.userType == -1

    fun logout(): LiveData<Resource<LogoutResponse>> {
        return remoteDataSource.logout2()
    }

    fun buildShareIntent(tempToken: String): Intent {
        val webLinkIntent = WebLinkIntent()
        // The token is appended directly after the string resource value, with no separator
        // between them.
        webLinkIntent.setUrl("https://app.example/${context.getString(R.string.self_promote_param)}$tempToken")
        return webLinkIntent.createViewIntent()
    }

    fun registerDeviceToken(): LiveData<Resource<SaveTokenResponse>> {
        // The Context must be VelroTraApp; any other Context throws ClassCastException here.
        val androidId = (context as VelroTraApp).androidId
        val myBody = SaveDeviceTokenBody(androidId, "", "AN")
        // deviceTokenRepository is created once per view model, so repeated registrations share
        // it.
        return deviceTokenRepository.saveDeviceToken(api, myBody)
    }
}
