/*
 * Adds the splash, sign-up and login ViewModels to the app's ViewModelKey map and pulls in
 * AuthScreensModule's screen injectors. Each entry hands Providers to a generated factory's
 * newInstance, which builds the model. The map key is the ViewModel class, so a screen asking for
 * that class gets whatever its provider returns.
 */
package com.velrotra.android.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.api.ApiService
import com.velrotra.android.callback.Logger
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.login.LoginViewModel
import com.velrotra.android.ui.login.LoginViewModelFactory
import com.velrotra.android.ui.signup.SignUpViewModel
import com.velrotra.android.ui.signup.SignUpViewModelFactory
import com.velrotra.android.ui.splash.SplashViewModel
import com.velrotra.android.ui.splash.SplashViewModelFactory
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * The injectors of the sign-up, guest and login screens (AuthScreensModule, included once those screens are in the
 * build: they open ui/main/DashboardActivity) and the ViewModels of the splash, landing and login screens.
 */
@Module(includes = [AuthScreensModule::class])
abstract class AuthModule {
    @Module
    companion object {
        /**
         * Parameters follow newInstance's own order, which differs from factory to factory. The
         * splash model takes both analytics and the logger, eight Providers in all.
         */
        @Provides @JvmStatic @IntoMap @ViewModelKey(SplashViewModel::class)
        fun provideSplashViewModel(api: Provider<ApiService>, db: Provider<AppDb>, cache: Provider<ModelCache<CacheEntity>>,
                                   executors: Provider<AppExecutors>, context: Provider<Context>,
                                   preferences: Provider<PreferenceStore>, analytics: Provider<AnalyticsTracker2>,
                                   logger: Provider<Logger>): ViewModel =
            SplashViewModelFactory.newInstance(api, db, cache, executors, context, preferences, analytics, logger)

        /**
         * The sign-up model gets analytics but no Logger, unlike splash and login.
         */
        @Provides @JvmStatic @IntoMap @ViewModelKey(SignUpViewModel::class)
        fun provideSignUpViewModel(api: Provider<ApiService>, preferences: Provider<PreferenceStore>,
                                   cache: Provider<ModelCache<CacheEntity>>, db: Provider<AppDb>,
                                   executors: Provider<AppExecutors>, analytics: Provider<AnalyticsTracker2>,
                                   context: Provider<Context>): ViewModel =
            SignUpViewModelFactory.newInstance(api, preferences, cache, db, executors, analytics, context)

        @Provides @JvmStatic @IntoMap @ViewModelKey(LoginViewModel::class)
        fun provideLoginViewModel(api: Provider<ApiService>, context: Provider<Context>,
                                  cache: Provider<ModelCache<CacheEntity>>, preferences: Provider<PreferenceStore>,
                                  db: Provider<AppDb>, executors: Provider<AppExecutors>,
                                  analytics: Provider<AnalyticsTracker2>, logger: Provider<Logger>): ViewModel =
            LoginViewModelFactory.newInstance(api, context, cache, preferences, db, executors, analytics, logger)
    }
}
