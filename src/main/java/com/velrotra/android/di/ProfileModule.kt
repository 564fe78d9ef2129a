package com.velrotra.android.di

import androidx.lifecycle.ViewModel
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.memprofile.editaboutme.EditAboutMeFragment
import com.velrotra.android.ui.memprofile.editaboutme.EditAboutMeMemProfActivity
import com.velrotra.android.ui.memprofile.editaboutme.EditAboutMeViewModel
import com.velrotra.android.ui.memprofile.editaboutme.EditAboutMeViewModelFactory
import com.velrotra.android.ui.teamprofile.TeamProfileViewModel
import com.velrotra.android.ui.teamprofile.TeamProfileViewModelFactory
import com.velrotra.android.db.AppDb
import android.content.Context
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * The injectors of the member, sport and team profile screens.
 */
@Module(
    subcomponents = [
        EditAboutMeMemProfActivitySubcomponent::class,
        EditAboutMeSubcomponent::class
    ]
)
abstract class ProfileModule {
    @Binds
    @IntoMap
    @ClassKey(EditAboutMeMemProfActivity::class)
    abstract fun bindEditAboutMeMemProfActivityInjectorFactory(
        builder: EditAboutMeMemProfActivitySubcomponent.Builder
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(EditAboutMeFragment::class)
    abstract fun bindEditAboutMeFragmentInjectorFactory(builder: EditAboutMeSubcomponent.Builder): AndroidInjector.Factory<*>

    @Module
    companion object {
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(EditAboutMeViewModel::class)
        fun provideEditAboutMeViewModel(
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            cache: Provider<ModelCache<CacheEntity>>
        ): ViewModel = EditAboutMeViewModelFactory.newInstance(api, executors, cache)

        // team profile
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(TeamProfileViewModel::class)
        fun provideTeamProfileViewModel(
            context: Provider<Context>,
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            cache: Provider<ModelCache<CacheEntity>>,
            db: Provider<AppDb>
        ): ViewModel = TeamProfileViewModelFactory.newInstance(context, api, executors, cache, db)
    }
}
