/*
 * Root Dagger component, scoped @Singleton so that providers marked the same way in the listed
 * modules yield one instance per component. DaggerInjector builds it through the Builder, which
 * binds the Application as an instance, and then injects the app.
 */
package com.velrotra.android.di

import android.app.Application

import com.velrotra.android.VelroTraApp

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, ActivityModuleNew::class, ViewModelModule::class, AuthModule::class,
    BoardModule::class, RegisterModule::class, ProfileModule::class, ForgotPassModule::class])
interface AppComponent {
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun setApplication(application: Application): Builder

        fun build(): AppComponent
    }

    fun inject(app: VelroTraApp?)
}
