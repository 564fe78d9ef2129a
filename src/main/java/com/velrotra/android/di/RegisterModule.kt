package com.velrotra.android.di

import androidx.lifecycle.ViewModel
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.activatefriend.ActivateFriendViewModel
import com.velrotra.android.ui.activatefriend.ActivateFriendViewModelFactory
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * The injectors of the registration screens (account type, athlete, coach, fan, invites) and their ViewModels.
 */
@Module
abstract class RegisterModule {
    @Module
    companion object {
        @Provides @JvmStatic @IntoMap @ViewModelKey(ActivateFriendViewModel::class)
        fun provideActivateFriendViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>): ViewModel =
            ActivateFriendViewModelFactory.newInstance(api, executors)
    }
}
