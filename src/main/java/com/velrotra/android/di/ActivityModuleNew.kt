package com.velrotra.android.di

import dagger.Module
import dagger.android.support.AndroidSupportInjectionModule

/**
 * The injectors of the app's activities and services, each bound to the Subcomponent interface in di that names its target, with the
 * dispatching maps of dagger-android.
 */
@Module(includes = [AndroidSupportInjectionModule::class])
abstract class ActivityModuleNew
