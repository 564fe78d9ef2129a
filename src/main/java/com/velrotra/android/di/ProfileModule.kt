/*
 * Registers dagger-android injector factories for the athlete sport-profile wizard, the about-me
 * editor and their fragments, and adds the matching ViewModels to a map keyed by ViewModel class.
 * Each abstract @Binds method puts a listed subcomponent's Builder into the injector map under the
 * screen's class. The dispatching injector can then build that subcomponent when the screen is
 * injected. The companion's @Provides methods fill the ViewModel map. Installing this module also
 * installs the two screen modules named in its includes.
 */
package com.velrotra.android.di

import androidx.lifecycle.ViewModel
import android.content.Context
import com.velrotra.android.api.ApiService
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteViewModel
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteViewModelProvider
import com.velrotra.android.ui.memprofile.addsportprofile.laststep.LastStepFragment
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.AddMeasureStatsViewModel
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.MeasureStatsFragment
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.MeasureStatsViewModelFactory
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.SeasonCareerStatsFragment
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.SeasonCareerStatsViewModel
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.SeasonCareerStatsViewModelFactory
import com.velrotra.android.ui.memprofile.addsportprofile.laststep.LastStepViewModel
import com.velrotra.android.ui.memprofile.addsportprofile.laststep.LastStepViewModelFactory
import com.velrotra.android.ui.memprofile.editaboutme.EditAboutMeFragment
import com.velrotra.android.ui.memprofile.editaboutme.EditAboutMeMemProfActivity
import com.velrotra.android.ui.memprofile.editaboutme.EditAboutMeViewModel
import com.velrotra.android.ui.memprofile.editaboutme.EditAboutMeViewModelFactory
import com.velrotra.android.ui.teamprofile.TeamProfileViewModel
import com.velrotra.android.ui.teamprofile.TeamProfileViewModelFactory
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
    includes = [SportProfileScreensModule::class, TeamProfileScreensModule::class],
    subcomponents = [
        // sport profiles
        AddSportProfileForAthleteActivitySubcomponent::class,
        LastStepFragmentSubcomponent::class,
        MeasureStatsFragmentSubcomponent::class,
        SeasonCareerStatsFragmentSubcomponent::class,
        EditAboutMeMemProfActivitySubcomponent::class,
        EditAboutMeSubcomponent::class
    ]
)
abstract class ProfileModule {
    // sport profiles
    @Binds
    @IntoMap
    @ClassKey(AddSportProfileForAthleteActivity::class)
    abstract fun bindAddSportProfileForAthleteActivityInjectorFactory(
        builder: AddSportProfileForAthleteActivitySubcomponent.Builder
    ): AndroidInjector.Factory<*>

    /**
     * The dispatching injector looks entries up by the exact runtime class of the object being
     * injected, so a subclass of LastStepFragment would not match this key and would need its own
     * entry.
     */
    @Binds
    @IntoMap
    @ClassKey(LastStepFragment::class)
    abstract fun bindLastStepFragmentInjectorFactory(builder: LastStepFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(MeasureStatsFragment::class)
    abstract fun bindMeasureStatsFragmentInjectorFactory(builder: MeasureStatsFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * A screen with no entry here or in another installed module is not caught at compile time:
     * injecting it fails at runtime because no factory is found.
     */
    @Binds
    @IntoMap
    @ClassKey(SeasonCareerStatsFragment::class)
    abstract fun bindSeasonCareerStatsFragmentInjectorFactory(
        builder: SeasonCareerStatsFragmentSubcomponent.Builder
    ): AndroidInjector.Factory<*>
    // end of sport profiles

    @Binds
    @IntoMap
    @ClassKey(EditAboutMeMemProfActivity::class)
    abstract fun bindEditAboutMeMemProfActivityInjectorFactory(
        builder: EditAboutMeMemProfActivitySubcomponent.Builder
    ): AndroidInjector.Factory<*>

    /**
     * Both about-me subcomponents are children of whichever component installs this module, not of
     * each other, so the fragment's subcomponent sees none of the activity subcomponent's own
     * bindings.
     */
    @Binds
    @IntoMap
    @ClassKey(EditAboutMeFragment::class)
    abstract fun bindEditAboutMeFragmentInjectorFactory(builder: EditAboutMeSubcomponent.Builder): AndroidInjector.Factory<*>

    @Module
    companion object {
        // sport profiles
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(AddSportProfileForAthleteViewModel::class)
        fun provideAddSportProfileForAthleteViewModel(
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            db: Provider<AppDb>,
            cache: Provider<ModelCache<CacheEntity>>,
            context: Provider<Context>
        ): ViewModel = AddSportProfileForAthleteViewModelProvider.newInstance(api, executors, db, cache, context)

        // Dagger matches this method's parameters by type, so only the call's argument order
        // matters. It follows LastStepViewModelFactory.newInstance, with cache before db, unlike
        // the add-profile call above, which passes db before cache.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(LastStepViewModel::class)
        fun provideLastStepViewModel(
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            cache: Provider<ModelCache<CacheEntity>>,
            db: Provider<AppDb>,
            context: Provider<Context>
        ): ViewModel = LastStepViewModelFactory.newInstance(api, executors, cache, db, context)

        // Unlike its sport-profile neighbours, this ViewModel receives no Provider<AppDb> from
        // this module.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(AddMeasureStatsViewModel::class)
        fun provideAddMeasureStatsViewModel(
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            cache: Provider<ModelCache<CacheEntity>>,
            context: Provider<Context>
        ): ViewModel = MeasureStatsViewModelFactory.newInstance(api, executors, cache, context)

        // Example: a lookup of SeasonCareerStatsViewModel::class in the ViewModel map yields a
        // Provider whose get() runs this method. That hands the five Providers to
        // SeasonCareerStatsViewModelFactory.newInstance and returns its result typed as ViewModel.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(SeasonCareerStatsViewModel::class)
        fun provideSeasonCareerStatsViewModel(
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            cache: Provider<ModelCache<CacheEntity>>,
            db: Provider<AppDb>,
            context: Provider<Context>
        ): ViewModel = SeasonCareerStatsViewModelFactory.newInstance(api, executors, cache, db, context)
        // end of sport profiles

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
