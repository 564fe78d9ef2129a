/*
 * Wires the tournament screens into Dagger in two halves. The abstract half binds nineteen
 * subcomponent Builders, each listed in @Module and each keyed by the exact class of one activity
 * or fragment, into the map of AndroidInjector factories. The companion half adds eighteen
 * ViewModel entries keyed by ViewModelKey. The first thirteen hand Providers to a factory's
 * newInstance, which chooses when to resolve them. The last five take their dependencies directly
 * and call the constructor, so Dagger resolves all of their arguments whenever such an entry is
 * built.
 */
package com.velrotra.android.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.api.ApiService
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.more.tournaments.TournamentActivity
import com.velrotra.android.ui.more.tournaments.TournamentFragment
import com.velrotra.android.ui.more.tournaments.TournamentViewModel
import com.velrotra.android.ui.more.tournaments.TournamentsFactory
import com.velrotra.android.ui.more.tournaments.injection.WatchlistEventsFragment
import com.velrotra.android.ui.more.tournaments.injection.WatchlistEventsViewModel
import com.velrotra.android.ui.more.tournaments.schedule.ScheduleFragment
import com.velrotra.android.ui.more.tournaments.schedule.ScheduleViewModel
import com.velrotra.android.ui.more.tournaments.schedule.TournamentDetailFactory
import com.velrotra.android.ui.more.tournaments.tournamentdetails.TournamentDetailsActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.TournamentDetailsFactory
import com.velrotra.android.ui.more.tournaments.tournamentdetails.TournamentDetailsViewModel
import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.BracketPlayActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.BracketPlayFactory
import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.BracketPlayViewModel
import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection.BracketMatchesFragment
import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection.BracketMatchesViewModel
import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection.BracketPlayMembersFactory
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.PoolPlayActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.PoolPlayFactory
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.PoolPlayViewModel
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.handlers.EditScoreDialogFragment
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.handlers.EditScoreDialogViewModel
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.handlers.PoolPlayStateFactory
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.injection.AddNoteDialogFragment
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.injection.NoteViewModel
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.injection.PoolPlayMembersFactory
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.MatchDetailActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.MatchDetailFactory
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.MatchDetailViewModel
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matches.PoolPlayFragment
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matches.PoolPlayProviderFactory
import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.StandingsActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.StandingsViewModel
import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.StandingsViewModelFactory
import com.velrotra.android.ui.more.tournaments.upcoming.UpComingFragment
import com.velrotra.android.ui.more.tournaments.upcoming.UpComingViewModelFactory
import com.velrotra.android.ui.more.tournaments.upcoming.UpcomingViewModel
import com.velrotra.android.ui.tournamentregistered.RegisteredTournamentActivity
import com.velrotra.android.ui.tournamentregistered.RegisteredTournamentViewModel
import com.velrotra.android.ui.tournamentregistered.teams.TournamentTeamsFragment
import com.velrotra.android.ui.tournamentteamdetail.TournamentTeamDetailActivity
import com.velrotra.android.ui.tournamentteamdetail.TournamentTeamViewModel
import com.velrotra.android.ui.tournamentteamdetail.athletes.AthleteInfoFragment
import com.velrotra.android.ui.tournamentteamdetail.athletes.AthleteInfoViewModel
import com.velrotra.android.ui.tournamentteamdetail.teaminfo.TeamInfoFragment
import com.velrotra.android.ui.tournamentteamdetail.teaminfo.TeamInfoViewModel
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Provider
import com.velrotra.android.ui.more.tournaments.injection.TournamentsFactory as WatchlistEventsFactory
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matches.PoolPlayViewModel as PoolPlayMatchesViewModel
import com.velrotra.android.ui.tournamentregistered.teams.TournamentTeamViewModel as RegisteredTeamsViewModel

/**
 * Tournaments: the injectors of the tournament search tabs (upcoming, my schedule, watchlist), tournament details,
 * bracket play, pool play, standings, match detail with its score and note dialogs, registered tournaments with
 * their teams, and a tournament team's detail (athletes, team info); and the ViewModels of those screens, built
 * through the first-commit factory copies where one exists. Not in the build until its screens are (they reach
 * the dashboard's cycle): then included by ActivityModuleNew (@Module(includes = [..., TournamentScreensModule::class])).
 */
@Module(subcomponents = [TournamentActivitySubcomponent::class, TournamentFragmentSubcomponent::class,
    UpComingFragmentSubcomponent::class, TournamentsSubcomponent::class, WatchlistEventsFragmentSubcomponent::class,
    TournamentDetailsActivitySubcomponent::class, BracketPlayActivitySubcomponent::class, BracketPlaySubcomponent::class,
    PoolPlayActivitySubcomponent::class, PoolPlayFragmentSubcomponent::class, PoolPlayHSubcomponent::class,
    PoolPlayInjectorSubcomponent::class, MatchDetailActivitySubcomponent::class, StandingsActivitySubcomponent::class,
    RegisteredTournamentActivitySubcomponent::class, TournamentRegisteredSubcomponent::class,
    TournamentTeamDetailActivitySubcomponent::class, TournamentTeamDetailSubcomponent::class,
    TournamentTeamDetailFragmentSubcomponent::class])
/**
 * Dagger never instantiates this abstract class. Any ClassKey or ViewModelKey that another module
 * in the same component also declares is a duplicate map key and fails the build.
 */
abstract class TournamentScreensModule {
    /**
     * TournamentActivity and TournamentFragment each have their own subcomponent, and the tabs
     * that follow are bound separately. Injecting the activity injects only the activity's own
     * members, not its fragments.
     */
    @Binds @IntoMap @ClassKey(TournamentActivity::class)
    abstract fun bindTournamentActivityInjectorFactory(builder: TournamentActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(TournamentFragment::class)
    abstract fun bindTournamentFragmentInjectorFactory(builder: TournamentFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(UpComingFragment::class)
    abstract fun bindUpComingFragmentInjectorFactory(builder: UpComingFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * ScheduleFragment is served by TournamentsSubcomponent, whose name matches no screen here;
     * the ClassKey alone makes the pairing.
     */
    @Binds @IntoMap @ClassKey(ScheduleFragment::class)
    abstract fun bindScheduleFragmentInjectorFactory(builder: TournamentsSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(WatchlistEventsFragment::class)
    abstract fun bindWatchlistEventsFragmentInjectorFactory(builder: WatchlistEventsFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(TournamentDetailsActivity::class)
    abstract fun bindTournamentDetailsActivityInjectorFactory(builder: TournamentDetailsActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(BracketPlayActivity::class)
    abstract fun bindBracketPlayActivityInjectorFactory(builder: BracketPlayActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * BracketMatchesFragment gets BracketPlaySubcomponent, while BracketPlayActivity gets
     * BracketPlayActivitySubcomponent. The two Builders are different types, so each key gets its
     * own graph.
     */
    @Binds @IntoMap @ClassKey(BracketMatchesFragment::class)
    abstract fun bindBracketMatchesFragmentInjectorFactory(builder: BracketPlaySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(PoolPlayActivity::class)
    abstract fun bindPoolPlayActivityInjectorFactory(builder: PoolPlayActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(PoolPlayFragment::class)
    abstract fun bindPoolPlayFragmentInjectorFactory(builder: PoolPlayFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The pool-play dialogs use PoolPlayHSubcomponent for the score dialog and
     * PoolPlayInjectorSubcomponent for the note dialog. Neither is shared with PoolPlayFragment's
     * subcomponent.
     */
    @Binds @IntoMap @ClassKey(EditScoreDialogFragment::class)
    abstract fun bindEditScoreDialogFragmentInjectorFactory(builder: PoolPlayHSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(AddNoteDialogFragment::class)
    abstract fun bindAddNoteDialogFragmentInjectorFactory(builder: PoolPlayInjectorSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * MatchDetailActivity and StandingsActivity are bound as activities in their own right, each
     * through its own subcomponent rather than the pool-play activity's.
     */
    @Binds @IntoMap @ClassKey(MatchDetailActivity::class)
    abstract fun bindMatchDetailActivityInjectorFactory(builder: MatchDetailActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(StandingsActivity::class)
    abstract fun bindStandingsActivityInjectorFactory(builder: StandingsActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(RegisteredTournamentActivity::class)
    abstract fun bindRegisteredTournamentActivityInjectorFactory(builder: RegisteredTournamentActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(TournamentTeamsFragment::class)
    abstract fun bindTournamentTeamsFragmentInjectorFactory(builder: TournamentRegisteredSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(TournamentTeamDetailActivity::class)
    abstract fun bindTournamentTeamDetailActivityInjectorFactory(builder: TournamentTeamDetailActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The team-detail activity and its two fragments use three sibling subcomponents.
     * AthleteInfoFragment uses TournamentTeamDetailSubcomponent and TeamInfoFragment uses
     * TournamentTeamDetailFragmentSubcomponent, names that differ only by the Fragment suffix.
     */
    @Binds @IntoMap @ClassKey(AthleteInfoFragment::class)
    abstract fun bindAthleteInfoFragmentInjectorFactory(builder: TournamentTeamDetailSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(TeamInfoFragment::class)
    abstract fun bindTeamInfoFragmentInjectorFactory(builder: TournamentTeamDetailFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Module
    companion object {
        // The only entry here that needs AnalyticsTracker2, so the component including this module
        // must bind it or the graph fails to compile. TournamentsFactory here is the
        // tournaments-package class; the injection-package one appears only under the
        // WatchlistEventsFactory alias.
        @Provides @JvmStatic @IntoMap @ViewModelKey(TournamentViewModel::class)
        fun provideTournamentViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>,
                                       analytics: Provider<AnalyticsTracker2>): ViewModel =
            TournamentsFactory.newInstance(api, cache, analytics)

        // The order api, cache, executors, context is the order
        // UpComingViewModelFactory.newInstance takes. Since every Provider type differs, a
        // reordering fails at compile time rather than passing the wrong object.
        @Provides @JvmStatic @IntoMap @ViewModelKey(UpcomingViewModel::class)
        fun provideUpcomingViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>,
                                     executors: Provider<AppExecutors>, context: Provider<Context>): ViewModel =
            UpComingViewModelFactory.newInstance(api, cache, executors, context)

        @Provides @JvmStatic @IntoMap @ViewModelKey(ScheduleViewModel::class)
        fun provideScheduleViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            TournamentDetailFactory.newInstance(api, cache)

        // WatchlistEventsFactory is the alias for the tournaments.injection TournamentsFactory. It
        // takes the same four Providers, in the same order, as the upcoming entry.
        @Provides @JvmStatic @IntoMap @ViewModelKey(WatchlistEventsViewModel::class)
        fun provideWatchlistEventsViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>,
                                            executors: Provider<AppExecutors>, context: Provider<Context>): ViewModel =
            WatchlistEventsFactory.newInstance(api, cache, executors, context)

        @Provides @JvmStatic @IntoMap @ViewModelKey(TournamentDetailsViewModel::class)
        fun provideTournamentDetailsViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            TournamentDetailsFactory.newInstance(api, cache)

        // BracketPlayViewModel gets executors in addition to api and cache, while
        // BracketMatchesViewModel below is built from api and cache alone.
        @Provides @JvmStatic @IntoMap @ViewModelKey(BracketPlayViewModel::class)
        fun provideBracketPlayViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>,
                                        executors: Provider<AppExecutors>): ViewModel =
            BracketPlayFactory.newInstance(api, cache, executors)

        @Provides @JvmStatic @IntoMap @ViewModelKey(BracketMatchesViewModel::class)
        fun provideBracketMatchesViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            BracketPlayMembersFactory.newInstance(api, cache)

        // PoolPlayViewModel, from the poolplay package, and PoolPlayMatchesViewModel, the alias
        // for the poolplay.matches PoolPlayViewModel, share a simple name. They are separate keys
        // with separate factories, PoolPlayFactory and PoolPlayProviderFactory.
        @Provides @JvmStatic @IntoMap @ViewModelKey(PoolPlayViewModel::class)
        fun providePoolPlayViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            PoolPlayFactory.newInstance(api, cache)

        @Provides @JvmStatic @IntoMap @ViewModelKey(PoolPlayMatchesViewModel::class)
        fun providePoolPlayMatchesViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            PoolPlayProviderFactory.newInstance(api, cache)

        // The score and note dialogs' ViewModels take api and executors but no cache.
        @Provides @JvmStatic @IntoMap @ViewModelKey(EditScoreDialogViewModel::class)
        fun provideEditScoreDialogViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>): ViewModel =
            PoolPlayStateFactory.newInstance(api, executors)

        @Provides @JvmStatic @IntoMap @ViewModelKey(NoteViewModel::class)
        fun provideNoteViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>): ViewModel =
            PoolPlayMembersFactory.newInstance(api, executors)

        // Takes five Providers with Context first and AppDb last, the order
        // MatchDetailFactory.newInstance expects. It is the only factory-built entry here that
        // needs AppDb.
        @Provides @JvmStatic @IntoMap @ViewModelKey(MatchDetailViewModel::class)
        fun provideMatchDetailViewModel(context: Provider<Context>, api: Provider<ApiService>,
                                        cache: Provider<ModelCache<CacheEntity>>, executors: Provider<AppExecutors>,
                                        db: Provider<AppDb>): ViewModel =
            MatchDetailFactory.newInstance(context, api, cache, executors, db)

        @Provides @JvmStatic @IntoMap @ViewModelKey(StandingsViewModel::class)
        fun provideStandingsViewModel(api: Provider<ApiService>, cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            StandingsViewModelFactory.newInstance(api, cache)

        // From here on the dependencies are plain instances and the constructor is called
        // directly. Dagger therefore obtains ApiService, Context, AppExecutors, the cache and
        // AppDb each time this entry is provided. With no scope annotation, each call also makes a
        // new RegisteredTournamentViewModel.
        @Provides @JvmStatic @IntoMap @ViewModelKey(RegisteredTournamentViewModel::class)
        fun provideRegisteredTournamentViewModel(api: ApiService, context: Context, executors: AppExecutors,
                                                 cache: ModelCache<CacheEntity>, db: AppDb): ViewModel =
            RegisteredTournamentViewModel(api, context, executors, cache, db)

        // RegisteredTeamsViewModel is an alias for
        // tournamentregistered.teams.TournamentTeamViewModel. It is needed because
        // tournamentteamdetail.TournamentTeamViewModel, keyed just below, has the same simple
        // name, and the two remain separate keys.
        @Provides @JvmStatic @IntoMap @ViewModelKey(RegisteredTeamsViewModel::class)
        fun provideRegisteredTeamsViewModel(api: ApiService, executors: AppExecutors): ViewModel =
            RegisteredTeamsViewModel(api, executors)

        // Takes no ApiService, only Context, the cache and AppDb.
        @Provides @JvmStatic @IntoMap @ViewModelKey(TournamentTeamViewModel::class)
        fun provideTournamentTeamViewModel(context: Context, cache: ModelCache<CacheEntity>, db: AppDb): ViewModel =
            TournamentTeamViewModel(context, cache, db)

        // AthleteInfoViewModel and the TeamInfoViewModel below take the same three instances in
        // the same order: context, api, executors.
        @Provides @JvmStatic @IntoMap @ViewModelKey(AthleteInfoViewModel::class)
        fun provideAthleteInfoViewModel(context: Context, api: ApiService, executors: AppExecutors): ViewModel =
            AthleteInfoViewModel(context, api, executors)

        // This TeamInfoViewModel is the tournamentteamdetail.teaminfo class.
        // SportProfileScreensModule keys a different TeamInfoViewModel, from
        // addsportprofile.teaminfo, in a method of the same name. Different classes and different
        // modules let both entries coexist.
        @Provides @JvmStatic @IntoMap @ViewModelKey(TeamInfoViewModel::class)
        fun provideTeamInfoViewModel(context: Context, api: ApiService, executors: AppExecutors): ViewModel =
            TeamInfoViewModel(context, api, executors)
    }
}
