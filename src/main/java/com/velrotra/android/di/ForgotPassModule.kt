package com.velrotra.android.di

import androidx.lifecycle.ViewModel
import com.velrotra.android.api.ApiService
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.resetpassword.ResetPasswordViewModel
import com.velrotra.android.ui.resetpassword.ResetPasswordViewModelFactory
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * The injectors of the password reset screens (ForgotPassScreensModule, included once ResetPasswordActivity is in
 * the build: it opens LoginActivity) and their ViewModels.
 */
@Module(includes = [ForgotPassScreensModule::class])
abstract class ForgotPassModule {
    @Module
    companion object {
        @Provides @JvmStatic @IntoMap @ViewModelKey(ResetPasswordViewModel::class)
        fun provideResetPasswordViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            ResetPasswordViewModelFactory.newInstance(api, cache)
    }
}
