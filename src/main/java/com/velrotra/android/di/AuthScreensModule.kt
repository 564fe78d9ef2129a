package com.velrotra.android.di

import com.velrotra.android.ui.login.LoginActivity
import com.velrotra.android.ui.signup.SignUpActivity
import com.velrotra.android.ui.splash.SplashActivity
import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The injectors of the splash, landing and login screens. Not in the build until ui/main/DashboardActivity is (the
 * three screens open it): then staged with the screens and their Subcomponents, and included by AuthModule
 * (@Module(includes = [AuthScreensModule::class])).
 */
@Module(subcomponents = [SplashActivitySubcomponent::class, SignUpActivitySubcomponent::class,
    LoginActivitySubcomponent::class])
abstract class AuthScreensModule {
    @Binds @IntoMap @ClassKey(SplashActivity::class)
    abstract fun bindSplashActivityInjectorFactory(builder: SplashActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(SignUpActivity::class)
    abstract fun bindSignUpActivityInjectorFactory(builder: SignUpActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(LoginActivity::class)
    abstract fun bindLoginActivityInjectorFactory(builder: LoginActivitySubcomponent.Builder): AndroidInjector.Factory<*>

