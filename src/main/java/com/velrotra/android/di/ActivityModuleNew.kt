package com.velrotra.android.di

import com.velrotra.android.service.RemoteNotificationService
import com.velrotra.android.ui.conversationaddmore.AddMoreActivity
import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The injectors of the app's activities and services, each bound to the Subcomponent interface in di that names its target, with the
 * dispatching maps of dagger-android.
 */
@Module(includes = [AndroidSupportInjectionModule::class],
    subcomponents = [
        // conversations and notifications
        AddMoreActivitySubcomponent::class, RemoteNotificationServiceSubcomponent::class])
abstract class ActivityModuleNew {

    // conversations and notifications
    @Binds @IntoMap @ClassKey(AddMoreActivity::class)
    abstract fun bindAddMoreActivityInjectorFactory(builder: AddMoreActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(RemoteNotificationService::class)
    abstract fun bindRemoteNotificationServiceInjectorFactory(builder: RemoteNotificationServiceSubcomponent.Builder): AndroidInjector.Factory<*>
}
