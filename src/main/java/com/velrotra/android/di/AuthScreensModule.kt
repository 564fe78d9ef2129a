package com.velrotra.android.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.login.LoginActivity
import com.velrotra.android.ui.signup.SignUpActivity
import com.velrotra.android.ui.splash.SplashActivity
import com.velrotra.android.ui.webview.WebContentViewModel
import com.velrotra.android.ui.webview.WebViewActivity
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The injectors of the splash, landing and login screens, and of the web view screen (a school's virtual tour) with
 * its ViewModel. Not in the build until ui/main/DashboardActivity is (the three screens open it): then staged with the
 * screens and their Subcomponents, and included by AuthModule (@Module(includes = [AuthScreensModule::class])).
 */
@Module(subcomponents = [SplashActivitySubcomponent::class, SignUpActivitySubcomponent::class,
    LoginActivitySubcomponent::class, WebViewActivitySubcomponent::class])
abstract class AuthScreensModule {
    @Binds @IntoMap @ClassKey(SplashActivity::class)
    abstract fun bindSplashActivityInjectorFactory(builder: SplashActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(SignUpActivity::class)
    abstract fun bindSignUpActivityInjectorFactory(builder: SignUpActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(LoginActivity::class)
    abstract fun bindLoginActivityInjectorFactory(builder: LoginActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(WebViewActivity::class)
    abstract fun bindWebViewActivityInjectorFactory(builder: WebViewActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Module
    companion object {
        @Provides @JvmStatic @IntoMap @ViewModelKey(WebContentViewModel::class)
        fun provideWebContentViewModel(api: ApiService, executors: AppExecutors, context: Context): ViewModel =
            WebContentViewModel(api, executors, context)
    }
}
