/*
 * Gathers the dashboard-side screen modules (board, events, posts, schools and tournaments) and
 * adds the video player's injector. It also contributes the main, news feed, athlete list and
 * stream ViewModels. PlayerActivity is injected through PlayerActivitySubcomponent, whose Builder
 * is bound into the class-keyed injector map. The ViewModel entries go into the map keyed by
 * ViewModelKey, each built from Providers by a factory's newInstance.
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
import com.velrotra.android.ui.main.MainViewModel
import com.velrotra.android.ui.main.MainViewModelFactory
import com.velrotra.android.ui.main.athletes.AthleteListViewModel
import com.velrotra.android.ui.main.athletes.AthletesPresenterFactory
import com.velrotra.android.ui.main.newsfeed.NewsFeedViewModel
import com.velrotra.android.ui.main.newsfeed.NewsFeedViewModelProvider
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.streamvideo.StreamVideoFactory
import com.velrotra.android.ui.streamvideo.StreamViewModel
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * The injectors of the dashboard and its tabs (the thread, athletes, chat, notifications, more).
 */
@Module(
    includes = [BoardScreensModule::class, EventsScreensModule::class, PostsScreensModule::class, SchoolsScreensModule::class,
        TournamentScreensModule::class],
    subcomponents = [PlayerActivitySubcomponent::class]
)
abstract class BoardModule {

    /**
     * Binding the Builder as an AndroidInjector.Factory lets dagger-android's dispatching injector
     * find it by PlayerActivity's class. The subcomponent must also be listed in subcomponents
     * above, or its Builder cannot be injected here.
     */
    @Binds
    @IntoMap
    @ClassKey(PlayerActivity::class)
    abstract fun bindPlayerActivityInjectorFactory(builder: PlayerActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    @Module
    companion object {
        // MainViewModel is built from the API, cache, executor and database Providers, and the
        // factory receives Providers rather than instances.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(MainViewModel::class)
        fun provideMainViewModel(
            api: Provider<ApiService>,
            cache: Provider<ModelCache<CacheEntity>>,
            executors: Provider<AppExecutors>,
            db: Provider<AppDb>
        ): ViewModel = MainViewModelFactory.newInstance(api, cache, executors, db)

        // The news feed factory takes the cache first, so its order differs from the main model's.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(NewsFeedViewModel::class)
        fun provideNewsFeedViewModel(
            cache: Provider<ModelCache<CacheEntity>>,
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            db: Provider<AppDb>
        ): ViewModel = NewsFeedViewModelProvider.newInstance(cache, api, executors, db)

        // Stored under AthleteListViewModel's key, so a request for AthleteListViewModel gets
        // whatever AthletesPresenterFactory.newInstance returns.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(AthleteListViewModel::class)
        fun provideAthleteListViewModel(
            api: Provider<ApiService>,
            cache: Provider<ModelCache<CacheEntity>>,
            executors: Provider<AppExecutors>,
            analytics: Provider<AnalyticsTracker2>
        ): ViewModel = AthletesPresenterFactory.newInstance(api, cache, executors, analytics)

        // The stream model needs only the Context Provider.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(StreamViewModel::class)
        fun provideStreamViewModel(context: Provider<Context>): ViewModel = StreamVideoFactory.newInstance(context)
    }
}
