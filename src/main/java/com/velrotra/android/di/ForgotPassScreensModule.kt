package com.velrotra.android.di

import com.velrotra.android.ui.resetpassword.ResetPasswordActivity
import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The injector of the password reset screen. Not in the build until LoginActivity is (the reset screen returns to
 * it): then staged with ResetPasswordActivity and its Subcomponent, and included by ForgotPassModule
 * (@Module(includes = [ForgotPassScreensModule::class])).
 */
@Module(subcomponents = [ResetPasswordActivitySubcomponent::class])
abstract class ForgotPassScreensModule {
    @Binds @IntoMap @ClassKey(ResetPasswordActivity::class)
    abstract fun bindResetPasswordActivityInjectorFactory(builder: ResetPasswordActivitySubcomponent.Builder): AndroidInjector.Factory<*>
}
