/*
 * Registers, for Dagger, how each sport-profile screen is injected and how its ViewModel is built.
 * The abstract @Binds methods add one subcomponent Builder per screen class to the map of
 * AndroidInjector factories. dagger.android's dispatching injector looks up that map by the exact
 * class of the object being injected. The companion's @Provides methods add one entry per
 * ViewModel class to a second map keyed by ViewModelKey. Each of those entries hands Providers of
 * its dependencies to a factory's newInstance. The module holds no state and its methods need no
 * call order, but every key must be unique across all modules merged into one component.
 */
package com.velrotra.android.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velrotra.android.api.ApiService
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileActivity
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileFragment
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileViewModel
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileViewModelProvider
import com.velrotra.android.ui.memprofile.addsportprofile.basic.AddSportBasicInfoFragment
import com.velrotra.android.ui.memprofile.addsportprofile.basic.BasicSportProfileViewModel
import com.velrotra.android.ui.memprofile.addsportprofile.basic.BasicSportProfileViewModelProvider
import com.velrotra.android.ui.memprofile.addsportprofile.halfway.HalfWayCongratulationFragment
import com.velrotra.android.ui.memprofile.addsportprofile.teamcoachdetail.TeamCoachDetailFragment
import com.velrotra.android.ui.memprofile.addsportprofile.teamcoachdetail.TeamCoachDetailViewModelFactory
import com.velrotra.android.ui.memprofile.addsportprofile.teaminfo.AthleteTeamInfoFragment
import com.velrotra.android.ui.memprofile.addsportprofile.teaminfo.AthleteTeamInfoViewModelFactory
import com.velrotra.android.ui.memprofile.addsportprofile.teaminfo.TeamInfoViewModel
import com.velrotra.android.ui.memprofile.editsportprofile.EditSportProfileActivity
import com.velrotra.android.ui.memprofile.editsportprofile.EditSportProfileFragment
import com.velrotra.android.ui.memprofile.editsportprofile.EditSportProfileViewModel
import com.velrotra.android.ui.memprofile.editsportprofile.EditSportProfileViewModelFactory
import com.velrotra.android.ui.memprofile.stats.EditStatsActivity
import com.velrotra.android.ui.memprofile.stats.EditStatsFragment
import com.velrotra.android.ui.memprofile.stats.StatsViewModel
import com.velrotra.android.ui.memprofile.stats.StatsViewModelFactory
import com.velrotra.android.ui.memprofile.stats.editurls.EditUrlsFragment
import com.velrotra.android.ui.memprofile.stats.editurls.EditUrlsViewModel
import com.velrotra.android.ui.memprofile.stats.editurls.SummaryViewModelFactory
import com.velrotra.android.ui.memprofile.stats.gamelog.DetailViewModelFactory
import com.velrotra.android.ui.memprofile.stats.gamelog.GameLogViewModel
import com.velrotra.android.ui.memprofile.stats.gamelog.GameLogsFragment
import com.velrotra.android.ui.searchteamdialog.SearchTeamFragment
import com.velrotra.android.ui.searchteamdialog.SearchTeamViewModel
import com.velrotra.android.ui.searchteamdialog.SearchTeamViewModelFactory
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Provider
import com.velrotra.android.ui.memprofile.addsportprofile.teamcoachdetail.AddSportProfileViewModel as TeamCoachDetailViewModel

/**
 * The sport-profile screens not bound in ProfileModule: the single add form, the edit
 * form (with delete), the stats editor with its links and game-log tabs, the team search dialog
 * and the athlete wizard's basic, team-info, team-coach and halfway steps.
 */
@Module(
    subcomponents = [
        AddSportProfileActivitySubcomponent::class,
        AddSportProfileFragmentSubcomponent.ForAddSportProfileFragment::class,
        AddSportProfileFragmentSubcomponent::class,
        EditSportProfileActivitySubcomponent::class,
        EditSportProfileFragmentSubcomponent::class,
        EditStatsActivitySubcomponent::class,
        MemProfileStatsFragmentSubcomponent::class,
        MemProfileStatsDetailFragmentSubcomponent::class,
        MemProfileStatsSubcomponent::class,
        SearchTeamFragmentSubcomponent::class,
        AddSportBasicInfoFragmentSubcomponent::class,
        AthleteTeamInfoFragmentSubcomponent::class,
        TeamCoachDetailFragmentSubcomponent::class
    ]
)
abstract class SportProfileScreensModule {

    @Binds
    @IntoMap
    @ClassKey(AddSportProfileActivity::class)
    abstract fun bindAddSportProfileActivityInjectorFactory(
        builder: AddSportProfileActivitySubcomponent.Builder
    ): AndroidInjector.Factory<*>

    /**
     * AddSportProfileFragment is served by the nested ForAddSportProfileFragment subcomponent.
     * That subcomponent is declared in the list above as a subcomponent of its own, separate from
     * its enclosing AddSportProfileFragmentSubcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(AddSportProfileFragment::class)
    abstract fun bindAddSportProfileFragmentInjectorFactory(
        builder: AddSportProfileFragmentSubcomponent.ForAddSportProfileFragment.Builder
    ): AndroidInjector.Factory<*>

    /**
     * The enclosing AddSportProfileFragmentSubcomponent injects HalfWayCongratulationFragment, not
     * AddSportProfileFragment. Only the ClassKey decides which screen a Builder serves, so
     * renaming or moving either subcomponent must keep these two pairings as they are.
     */
    @Binds
    @IntoMap
    @ClassKey(HalfWayCongratulationFragment::class)
    abstract fun bindHalfWayCongratulationFragmentInjectorFactory(
        builder: AddSportProfileFragmentSubcomponent.Builder
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(EditSportProfileActivity::class)
    abstract fun bindEditSportProfileActivityInjectorFactory(
        builder: EditSportProfileActivitySubcomponent.Builder
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(EditSportProfileFragment::class)
    abstract fun bindEditSportProfileFragmentInjectorFactory(
        builder: EditSportProfileFragmentSubcomponent.Builder
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(EditStatsActivity::class)
    abstract fun bindEditStatsActivityInjectorFactory(builder: EditStatsActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The three stats fragments use subcomponents named after MemProfileStats. EditStatsFragment
     * goes to the Fragment one, EditUrlsFragment to the Detail one, and GameLogsFragment to the
     * plain MemProfileStatsSubcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(EditStatsFragment::class)
    abstract fun bindEditStatsFragmentInjectorFactory(
        builder: MemProfileStatsFragmentSubcomponent.Builder
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(EditUrlsFragment::class)
    abstract fun bindEditUrlsFragmentInjectorFactory(
        builder: MemProfileStatsDetailFragmentSubcomponent.Builder
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(GameLogsFragment::class)
    abstract fun bindGameLogsFragmentInjectorFactory(builder: MemProfileStatsSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(SearchTeamFragment::class)
    abstract fun bindSearchTeamFragmentInjectorFactory(builder: SearchTeamFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(AddSportBasicInfoFragment::class)
    abstract fun bindAddSportBasicInfoFragmentInjectorFactory(
        builder: AddSportBasicInfoFragmentSubcomponent.Builder
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(AthleteTeamInfoFragment::class)
    abstract fun bindAthleteTeamInfoFragmentInjectorFactory(
        builder: AthleteTeamInfoFragmentSubcomponent.Builder
    ): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(TeamCoachDetailFragment::class)
    abstract fun bindTeamCoachDetailFragmentInjectorFactory(
        builder: TeamCoachDetailFragmentSubcomponent.Builder
    ): AndroidInjector.Factory<*>

    @Module
    companion object {
        // The four Providers are passed on unresolved, and when they are read is up to
        // AddSportProfileViewModelProvider.newInstance. With no scope annotation, each request of
        // this entry runs the method again and yields a new ViewModel.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(AddSportProfileViewModel::class)
        fun provideAddSportProfileViewModel(
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            cache: Provider<ModelCache<CacheEntity>>,
            context: Provider<Context>
        ): ViewModel = AddSportProfileViewModelProvider.newInstance(api, executors, cache, context)

        // Argument order must follow newInstance's parameter list. Because the Provider types all
        // differ, a swap fails to compile instead of passing the wrong dependency.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(EditSportProfileViewModel::class)
        fun provideEditSportProfileViewModel(
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            cache: Provider<ModelCache<CacheEntity>>,
            context: Provider<Context>,
            appDb: Provider<AppDb>
        ): ViewModel = EditSportProfileViewModelFactory.newInstance(api, executors, cache, context, appDb)

        // Needs only ApiService. Like the EditUrlsViewModel entry below, it receives no executors,
        // cache or context.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(StatsViewModel::class)
        fun provideStatsViewModel(api: Provider<ApiService>): ViewModel = StatsViewModelFactory.newInstance(api)

        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(EditUrlsViewModel::class)
        fun provideEditUrlsViewModel(api: Provider<ApiService>): ViewModel = SummaryViewModelFactory.newInstance(api)

        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(GameLogViewModel::class)
        fun provideGameLogViewModel(api: Provider<ApiService>, context: Provider<Context>): ViewModel =
            DetailViewModelFactory.newInstance(api, context)

        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(SearchTeamViewModel::class)
        fun provideSearchTeamViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>): ViewModel =
            SearchTeamViewModelFactory.newInstance(api, executors)

        // The basic step is the only wizard ViewModel in this module that receives AppDb. Its
        // arguments run api, executors, cache, context, db, the same order as the edit form's.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(BasicSportProfileViewModel::class)
        fun provideBasicSportProfileViewModel(
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            cache: Provider<ModelCache<CacheEntity>>,
            context: Provider<Context>,
            db: Provider<AppDb>
        ): ViewModel = BasicSportProfileViewModelProvider.newInstance(api, executors, cache, context, db)

        // Here context comes before cache, unlike in the add form and team-coach entries, because
        // AthleteTeamInfoViewModelFactory.newInstance takes them in that order. The key is the
        // addsportprofile.teaminfo TeamInfoViewModel.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(TeamInfoViewModel::class)
        fun provideTeamInfoViewModel(
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            context: Provider<Context>,
            cache: Provider<ModelCache<CacheEntity>>
        ): ViewModel = AthleteTeamInfoViewModelFactory.newInstance(api, executors, context, cache)

        // TeamCoachDetailViewModel is an import alias for the AddSportProfileViewModel class in
        // the teamcoachdetail package. The alias lets it sit beside
        // addsportprofile.AddSportProfileViewModel in one file. The two are different map keys, so
        // this entry does not replace the one from provideAddSportProfileViewModel.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(TeamCoachDetailViewModel::class)
        fun provideTeamCoachDetailViewModel(
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            cache: Provider<ModelCache<CacheEntity>>,
            context: Provider<Context>
        ): ViewModel = TeamCoachDetailViewModelFactory.newInstance(api, executors, cache, context)
    }
}
