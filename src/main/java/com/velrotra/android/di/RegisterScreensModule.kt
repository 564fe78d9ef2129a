package com.velrotra.android.di

import com.velrotra.android.ui.activatefriend.ActivateFriendActivity
import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The injectors of the registration and invite screens. Not in the build until the classes these screens open are
 * (ui/main/DashboardActivity, ui/invitefriend/InviteFriendActivity): then staged with the screens and their
 * Subcomponents, and included by RegisterModule (@Module(includes = [RegisterScreensModule::class])).
 */
@Module(subcomponents = [ActivateFriendActivitySubcomponent::class])
abstract class RegisterScreensModule {
    @Binds @IntoMap @ClassKey(ActivateFriendActivity::class)
    abstract fun bindActivateFriendActivityInjectorFactory(builder: ActivateFriendActivitySubcomponent.Builder): AndroidInjector.Factory<*>
}
