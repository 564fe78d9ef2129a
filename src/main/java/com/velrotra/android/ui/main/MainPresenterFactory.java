/*
 * Produces MainViewModel2 instances from executors, database, model cache, analytics tracker and
 * logger, each stored as a provider. Nothing is resolved during construction or create(). get()
 * forwards the five stored providers to the static newInstance(), which calls get() on each and
 * passes the results to the view model constructor in that order. A new view model is built on
 * every get() call.
 */
package com.velrotra.android.ui.main;

import com.velrotra.android.analytics.AnalyticsTracker2;
import com.velrotra.android.callback.Logger;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainViewModel2> {

    private final Provider<AppExecutors> appExecutors;
    private final Provider<AppDb> appDb;
    private final Provider<ModelCache<CacheEntity>> cache;
    private final Provider<AnalyticsTracker2> analytics;
    private final Provider<Logger> logger;

    public MainPresenterFactory(Provider<AppExecutors> appExecutorsProvider, Provider<AppDb> appDbProvider,
                                Provider<ModelCache<CacheEntity>> cacheProvider, Provider<AnalyticsTracker2> analyticsProvider,
                                Provider<Logger> logger) {
        // Only stores the providers; a null one is accepted here and fails later in newInstance().
        this.appExecutors = appExecutorsProvider;
        this.appDb = appDbProvider;
        this.cache = cacheProvider;
        this.analytics = analyticsProvider;
        this.logger = logger;
    }

    public static MainPresenterFactory create(Provider<AppExecutors> appExecutorsProvider, Provider<AppDb> appDbProvider,
                                             Provider<ModelCache<CacheEntity>> cacheProvider, Provider<AnalyticsTracker2> analyticsProvider,
                                             Provider<Logger> logger) {
        return new MainPresenterFactory(appExecutorsProvider, appDbProvider, cacheProvider, analyticsProvider, logger);
    }

    public static MainViewModel2 newInstance(Provider<AppExecutors> appExecutors, Provider<AppDb> appDb,
                                            Provider<ModelCache<CacheEntity>> cacheProvider, Provider<AnalyticsTracker2> analyticsProvider,
                                            Provider<Logger> logger) {
        // Resolution follows the argument list, executors first and logger last. All five
        // parameter types differ, so passing providers in the wrong order does not compile.
        return new MainViewModel2(appExecutors.get(), appDb.get(), cacheProvider.get(), analyticsProvider.get(), logger.get());
    }

    @Override
    public MainViewModel2 get() {
        return newInstance(this.appExecutors, this.appDb, this.cache, this.analytics, this.logger);
    }
}
