/*
 * Adds the ViewModels of account-type selection, fan registration, friend activation and the
 * invite-send step to the ViewModel map. It includes RegisterScreensModule, so installing this
 * module also brings in that module's injector entries and ViewModels.
 */
package com.velrotra.android.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.activatefriend.ActivateFriendViewModel
import com.velrotra.android.ui.activatefriend.ActivateFriendViewModelFactory
import com.velrotra.android.ui.fanregister.FanRegisterFactory
import com.velrotra.android.ui.fanregister.FanRegisterViewModel
import com.velrotra.android.ui.invitefriend.injection.InviteFriendFactory
import com.velrotra.android.ui.invitefriend.injection.InviteFriendViewModel
import com.velrotra.android.ui.selectaccount.SelectAccTypeViewModel
import com.velrotra.android.ui.selectaccount.SelectAccountViewModelFactory
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * The injectors of the registration screens (account type, athlete, coach, fan, invites) and their ViewModels.
 */
@Module(includes = [RegisterScreensModule::class])
abstract class RegisterModule {
    @Module
    companion object {
        @Provides @JvmStatic @IntoMap @ViewModelKey(ActivateFriendViewModel::class)
        fun provideActivateFriendViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>): ViewModel =
            ActivateFriendViewModelFactory.newInstance(api, executors)

        /**
         * This is the only provider here without executors; the account-type ViewModel gets just
         * the api and context Providers.
         */
        @Provides @JvmStatic @IntoMap @ViewModelKey(SelectAccTypeViewModel::class)
        fun provideSelectAccTypeViewModel(api: Provider<ApiService>, context: Provider<Context>): ViewModel =
            SelectAccountViewModelFactory.newInstance(api, context)

        /**
         * This is the only provider here that also takes a PreferenceStore Provider. The five go
         * to FanRegisterFactory.newInstance in that order, with context before cache.
         */
        @Provides @JvmStatic @IntoMap @ViewModelKey(FanRegisterViewModel::class)
        fun provideFanRegisterViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>,
                                        context: Provider<Context>, cache: Provider<ModelCache<CacheEntity>>,
                                        preferences: Provider<PreferenceStore>): ViewModel =
            FanRegisterFactory.newInstance(api, executors, context, cache, preferences)

        /**
         * The key is the InviteFriendViewModel of the injection package. No other installed module
         * may bind that key too, because Dagger rejects two map entries under the same class key.
         */
        @Provides @JvmStatic @IntoMap @ViewModelKey(InviteFriendViewModel::class)
        fun provideInviteFriendViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>): ViewModel =
            InviteFriendFactory.newInstance(api, executors)
    }
}
