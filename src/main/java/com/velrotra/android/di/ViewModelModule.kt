package com.velrotra.android.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velrotra.android.viewmodel.VelroTraViewModelFactory
import dagger.Binds
import dagger.Module
import dagger.multibindings.Multibinds

/**
 * The ViewModel factory the screens are injected with, over the map of every ViewModel's provider.
 */
@Module
abstract class ViewModelModule {
    @Binds
    abstract fun bindViewModelFactory(factory: VelroTraViewModelFactory): ViewModelProvider.Factory

    @Multibinds
    abstract fun viewModels(): Map<Class<out ViewModel>, @JvmSuppressWildcards ViewModel>
}
