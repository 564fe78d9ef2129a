/*
 * Routes dependency injection for the athlete and event screens, and adds their ViewModels to a
 * map keyed by ViewModel class. When a screen is injected, the dispatching injector looks up that
 * screen's runtime class among the @Binds entries. It takes the Builder stored there, builds that
 * subcomponent and injects the screen through it. A ViewModel request goes to one of the
 * companion's @Provides methods, which passes Provider wrappers of shared services to a factory's
 * newInstance. The module keeps no state. The component that installs it must bind ApiService,
 * AppExecutors, ModelCache<CacheEntity>, AnalyticsTracker2, Context and PreferenceStore, or Dagger
 * reports a missing binding at compile time.
 */
package com.velrotra.android.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.injection.viewmodels.fourth.SearchDialogFragment
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.althletefilter.AthleteFilterActivity
import com.velrotra.android.ui.althletefilter.AthleteFilterViewModel
import com.velrotra.android.ui.althletefilter.AthleteFilterViewModelFactory
import com.velrotra.android.ui.althletefilter.factory.AthleteFilterPresenterFactory
import com.velrotra.android.ui.althletefilter.factory.MeasurableFilterDialogFragment
import com.velrotra.android.ui.althletefilter.factory.MeasurableFilterViewModel
import com.velrotra.android.ui.althletefilter.injection.AcademicsFilterDialogFragment
import com.velrotra.android.ui.athlete.AthleteActivity
import com.velrotra.android.ui.athlete.AthleteViewModel
import com.velrotra.android.ui.athlete.AthleteViewModelFactory
import com.velrotra.android.ui.eventfilter.EventFilterFactory
import com.velrotra.android.ui.eventfilter.EventsFilterActivity
import com.velrotra.android.ui.eventfilter.EventsFilterViewModel
import com.velrotra.android.ui.eventteams.EventTeamsActivity
import com.velrotra.android.ui.eventteams.EventTeamsFactory
import com.velrotra.android.ui.eventteams.EventTeamsViewModel
import com.velrotra.android.ui.eventteams.teammember.EventTeamMemberViewModel
import com.velrotra.android.ui.eventteams.teammember.TeamMemberFactory
import com.velrotra.android.ui.eventteams.teammember.TeamMemberFragment
import com.velrotra.android.ui.main.EventsActivity
import com.velrotra.android.ui.main.athletes.AthletesFragment
import com.velrotra.android.ui.main.event.EventsFragment
import com.velrotra.android.ui.main.event.EventsPresenterFactory
import com.velrotra.android.ui.main.event.EventsViewModel
import com.velrotra.android.ui.main.event.detail.EventDetailFactory
import com.velrotra.android.ui.main.event.detail.MyWatchlistEventFragment
import com.velrotra.android.ui.main.event.detail.MyWatchlistEventViewModel
import com.velrotra.android.ui.main.event.upcoming.UpcomingEventsFragment
import com.velrotra.android.ui.main.event.upcoming.UpcomingEventsViewModel
import com.velrotra.android.ui.main.event.upcoming.UpcomingEventsViewModelProvider
import com.velrotra.android.ui.searchdialog.SearchDialogViewModel
import com.velrotra.android.ui.searchdialog.SearchDialogViewModelFactory
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * Athletes and events: the injectors of the athletes list, the athlete filter and its two dialogs, the athlete
 * sign-up screen, the events screen and its two tabs, the events filter, an event's teams and a team's members, and
 * the search dialog; and their ViewModels (the athletes list's own is bound by BoardModule). Not in the build until
 * its screens are (they reach the dashboard, member and team profiles): then staged with the screens and their
 * Subcomponents, and added to AppComponent's modules.
 */
@Module(subcomponents = [AthletesFragmentSubcomponent::class, AthleteFilterActivitySubcomponent::class,
    AthleteFilterFragmentSubcomponent::class, AthleteFilterOptionsFragmentSubcomponent::class,
    AthleteActivitySubcomponent::class, EventsActivitySubcomponent::class, EventsFragmentSubcomponent::class,
    UpcomingEventsFragmentSubcomponent::class, EventFragmentSubcomponent::class, EventsFilterActivitySubcomponent::class,
    EventTeamsActivitySubcomponent::class, TeamMemberFragmentSubcomponent::class, EventDetailsFragmentSubcomponent::class])
abstract class EventsScreensModule {
    /**
     * The lookup matches the exact runtime class. A subclass of AthletesFragment finds no entry
     * under this key, and dispatching injection throws for a class with no factory bound.
     */
    @Binds @IntoMap @ClassKey(AthletesFragment::class)
    abstract fun bindAthletesFragmentInjectorFactory(builder: AthletesFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(AthleteFilterActivity::class)
    abstract fun bindAthleteFilterActivityInjectorFactory(builder: AthleteFilterActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The key and the Builder follow different names here. An AcademicsFilterDialogFragment is
     * injected through AthleteFilterFragmentSubcomponent, because the key alone decides which
     * screen a subcomponent serves.
     */
    @Binds @IntoMap @ClassKey(AcademicsFilterDialogFragment::class)
    abstract fun bindAcademicsFilterDialogFragmentInjectorFactory(builder: AthleteFilterFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * MeasurableFilterDialogFragment is served by AthleteFilterOptionsFragmentSubcomponent. The
     * MeasurableFilterViewModel key is contributed below through AthleteFilterPresenterFactory.
     */
    @Binds @IntoMap @ClassKey(MeasurableFilterDialogFragment::class)
    abstract fun bindMeasurableFilterDialogFragmentInjectorFactory(builder: AthleteFilterOptionsFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * Each injection fetches this Builder from the map and builds a new subcomponent for that one
     * AthleteActivity instance.
     */
    @Binds @IntoMap @ClassKey(AthleteActivity::class)
    abstract fun bindAthleteActivityInjectorFactory(builder: AthleteActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * Injecting EventsActivity does not inject the fragments it shows. Each fragment is looked up
     * under its own key when it is itself injected.
     */
    @Binds @IntoMap @ClassKey(EventsActivity::class)
    abstract fun bindEventsActivityInjectorFactory(builder: EventsActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(EventsFragment::class)
    abstract fun bindEventsFragmentInjectorFactory(builder: EventsFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * UpcomingEventsFragment needs its own entry even if it extends EventsFragment, because the
     * lookup does not walk superclasses.
     */
    @Binds @IntoMap @ClassKey(UpcomingEventsFragment::class)
    abstract fun bindUpcomingEventsFragmentInjectorFactory(builder: UpcomingEventsFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * MyWatchlistEventFragment is served by EventFragmentSubcomponent. Its ViewModel key is
     * contributed below through EventDetailFactory.
     */
    @Binds @IntoMap @ClassKey(MyWatchlistEventFragment::class)
    abstract fun bindMyWatchlistEventFragmentInjectorFactory(builder: EventFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(EventsFilterActivity::class)
    abstract fun bindEventsFilterActivityInjectorFactory(builder: EventsFilterActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(EventTeamsActivity::class)
    abstract fun bindEventTeamsActivityInjectorFactory(builder: EventTeamsActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(TeamMemberFragment::class)
    abstract fun bindTeamMemberFragmentInjectorFactory(builder: TeamMemberFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * The key is the SearchDialogFragment from the injection.viewmodels.fourth package, served by
     * EventDetailsFragmentSubcomponent. A class of the same simple name in another package would
     * be a different key.
     */
    @Binds @IntoMap @ClassKey(SearchDialogFragment::class)
    abstract fun bindSearchDialogFragmentInjectorFactory(builder: EventDetailsFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Module
    companion object {
        // The return type is widened to ViewModel so that this entry shares the map's value type.
        // The services arrive as Provider wrappers, so newInstance decides when each one is
        // obtained.
        @Provides @JvmStatic @IntoMap @ViewModelKey(AthleteFilterViewModel::class)
        fun provideAthleteFilterViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>,
                                          cache: Provider<ModelCache<CacheEntity>>,
                                          analytics: Provider<AnalyticsTracker2>): ViewModel =
            AthleteFilterViewModelFactory.newInstance(api, executors, cache, analytics)

        // The key is MeasurableFilterViewModel while the factory is AthleteFilterPresenterFactory.
        // Compared with the filter above, it takes no AnalyticsTracker2.
        @Provides @JvmStatic @IntoMap @ViewModelKey(MeasurableFilterViewModel::class)
        fun provideMeasurableFilterViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>,
                                             cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            AthleteFilterPresenterFactory.newInstance(api, executors, cache)

        // The method has no scope annotation, so Dagger runs it again each time this binding is
        // requested. It is the only provider in this module that takes PreferenceStore.
        @Provides @JvmStatic @IntoMap @ViewModelKey(AthleteViewModel::class)
        fun provideAthleteViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>,
                                    context: Provider<Context>, cache: Provider<ModelCache<CacheEntity>>,
                                    preferences: Provider<PreferenceStore>): ViewModel =
            AthleteViewModelFactory.newInstance(api, executors, context, cache, preferences)

        // The cache is its only dependency; no ApiService or executors are passed.
        @Provides @JvmStatic @IntoMap @ViewModelKey(EventsViewModel::class)
        fun provideEventsViewModel(cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            EventsPresenterFactory.newInstance(cache)

        // Dagger fills the parameters by type, whatever their order. Only the newInstance call
        // fixes the argument order, and there Context comes first.
        @Provides @JvmStatic @IntoMap @ViewModelKey(UpcomingEventsViewModel::class)
        fun provideUpcomingEventsViewModel(context: Provider<Context>, api: Provider<ApiService>,
                                           executors: Provider<AppExecutors>,
                                           cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            UpcomingEventsViewModelProvider.newInstance(context, api, executors, cache)

        // It takes the same four services as the upcoming tab, in the same order, but goes through
        // EventDetailFactory under its own key.
        @Provides @JvmStatic @IntoMap @ViewModelKey(MyWatchlistEventViewModel::class)
        fun provideMyWatchlistEventViewModel(context: Provider<Context>, api: Provider<ApiService>,
                                             executors: Provider<AppExecutors>,
                                             cache: Provider<ModelCache<CacheEntity>>): ViewModel =
            EventDetailFactory.newInstance(context, api, executors, cache)

        // This provider and the three below take only ApiService and AppExecutors, each through
        // its own factory and key.
        @Provides @JvmStatic @IntoMap @ViewModelKey(EventsFilterViewModel::class)
        fun provideEventsFilterViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>): ViewModel =
            EventFilterFactory.newInstance(api, executors)

        @Provides @JvmStatic @IntoMap @ViewModelKey(EventTeamsViewModel::class)
        fun provideEventTeamsViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>): ViewModel =
            EventTeamsFactory.newInstance(api, executors)

        @Provides @JvmStatic @IntoMap @ViewModelKey(EventTeamMemberViewModel::class)
        fun provideEventTeamMemberViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>): ViewModel =
            TeamMemberFactory.newInstance(api, executors)

        // The key is SearchDialogViewModel from the searchdialog package, which is a different
        // package from the SearchDialogFragment keyed above.
        @Provides @JvmStatic @IntoMap @ViewModelKey(SearchDialogViewModel::class)
        fun provideSearchDialogViewModel(api: Provider<ApiService>, executors: Provider<AppExecutors>): ViewModel =
            SearchDialogViewModelFactory.newInstance(api, executors)
    }
}
