/*
 * Registers injectors for the dashboard activity and five of its fragments, and adds three more
 * ViewModels to the ViewModelKey map. Each class key is bound to a Subcomponent Builder listed in
 * subcomponents. When an Injectable fragment is attached, dagger-android looks up its exact class
 * in this map and builds the matching subcomponent to inject it. A class with no entry has no
 * injector factory, and dagger-android fails when it tries to inject it.
 */
package com.velrotra.android.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.api.ApiService
import com.velrotra.android.callback.Logger
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.main.MainFragment
import com.velrotra.android.ui.main.MainPresenterFactory
import com.velrotra.android.ui.main.MainViewModel2
import com.velrotra.android.ui.main.newsfeed.NewsFeedFragment
import com.velrotra.android.ui.main.selfpromo.SelfPromoFragment
import com.velrotra.android.ui.main.selfpromo.SelfPromoViewModel
import com.velrotra.android.ui.main.selfpromo.SelfPromoViewModelProvider
import com.velrotra.android.ui.main.thread.ThreadFragment
import com.velrotra.android.ui.main.thread.ThreadViewModel
import com.velrotra.android.ui.main.thread.ThreadViewModelProvider
import com.velrotra.android.ui.main.yourthread.YourThreadFragment
import com.velrotra.android.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * The dashboard's screens: DashboardActivity, its Thread section (MainFragment) and that section's tabs (the
 * public thread, your thread, recruiting, news), with their view models. Not in the build until the dashboard is;
 * then BoardModule includes it (@Module(includes = [BoardScreensModule::class])).
 */
@Module(subcomponents = [DashboardActivitySubcomponent::class, DashboardFragmentSubcomponent::class,
    ThreadFragmentSubcomponent::class, YourThreadFragmentSubcomponent::class,
    DashboardSectionFragmentSubcomponent::class, DashboardTabFragmentSubcomponent::class])
abstract class BoardScreensModule {
    /**
     * The key is the activity class itself, and dagger-android looks injectors up by exact runtime
     * class, so a subclass of DashboardActivity would not match this entry.
     */
    @Binds @IntoMap @ClassKey(DashboardActivity::class)
    abstract fun bindDashboardActivityInjectorFactory(builder: DashboardActivitySubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * MainFragment is bound to DashboardFragmentSubcomponent. The subcomponent names do not follow
     * the fragment names, so the class key, not the Builder's name, decides which class each
     * subcomponent injects.
     */
    @Binds @IntoMap @ClassKey(MainFragment::class)
    abstract fun bindMainFragmentInjectorFactory(builder: DashboardFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(ThreadFragment::class)
    abstract fun bindThreadFragmentInjectorFactory(builder: ThreadFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(YourThreadFragment::class)
    abstract fun bindYourThreadFragmentInjectorFactory(builder: YourThreadFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(NewsFeedFragment::class)
    abstract fun bindNewsFeedFragmentInjectorFactory(builder: DashboardSectionFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    @Binds @IntoMap @ClassKey(SelfPromoFragment::class)
    abstract fun bindSelfPromoFragmentInjectorFactory(builder: DashboardTabFragmentSubcomponent.Builder): AndroidInjector.Factory<*>

    /**
     * These providers feed the same ViewModelKey map as AuthModule and BoardModule, and each key
     * may appear only once across all of them.
     */
    @Module
    companion object {
        // MainViewModel2 takes no API Provider. It gets only executors, database, cache, analytics
        // and logger, in the order MainPresenterFactory's newInstance expects.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(MainViewModel2::class)
        fun provideMainViewModel2(
            executors: Provider<AppExecutors>,
            db: Provider<AppDb>,
            cache: Provider<ModelCache<CacheEntity>>,
            analytics: Provider<AnalyticsTracker2>,
            logger: Provider<Logger>
        ): ViewModel = MainPresenterFactory.newInstance(executors, db, cache, analytics, logger)

        // ThreadViewModel's factory takes Context first, and the arguments must follow
        // ThreadViewModelProvider.newInstance's order.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(ThreadViewModel::class)
        fun provideThreadViewModel(
            context: Provider<Context>,
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            db: Provider<AppDb>,
            cache: Provider<ModelCache<CacheEntity>>
        ): ViewModel = ThreadViewModelProvider.newInstance(context, api, executors, db, cache)

        // SelfPromoViewModel gets no database Provider, unlike the thread and main models.
        @Provides
        @JvmStatic
        @IntoMap
        @ViewModelKey(SelfPromoViewModel::class)
        fun provideSelfPromoViewModel(
            api: Provider<ApiService>,
            executors: Provider<AppExecutors>,
            cache: Provider<ModelCache<CacheEntity>>,
            context: Provider<Context>
        ): ViewModel = SelfPromoViewModelProvider.newInstance(api, executors, cache, context)
    }
}
