/*
 * Builds LoginViewModel instances from eight dependencies: api service, context, model cache,
 * preference store, database, executors, analytics tracker and logger. Each is held as a provider,
 * and the constructor and create() only store them. get() passes all eight to the static
 * newInstance(), which resolves every provider and calls the view model constructor. No instance
 * is cached, so each get() call gives a new view model and a fresh resolution of each provider.
 */
package com.velrotra.android.ui.login;

import android.content.Context;

import com.velrotra.android.analytics.AnalyticsTracker2;
import com.velrotra.android.api.ApiService;
import com.velrotra.android.callback.Logger;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModelFactory implements Factory<LoginViewModel> {

    /**
     * All eight fields are final and set once in the constructor, in the same order as the view
     * model constructor's parameters.
     */
    private final Provider<ApiService> apiService;
    private final Provider<Context> context;
    private final Provider<ModelCache<CacheEntity>> cache;
    private final Provider<PreferenceStore> preferenceStore;
    private final Provider<AppDb> appDb;
    private final Provider<AppExecutors> appExecutors;
    private final Provider<AnalyticsTracker2> analytics;
    private final Provider<Logger> logger;

    public LoginViewModelFactory(Provider<ApiService> apiServiceProvider,
                                 Provider<Context> contextProvider,
                                 Provider<ModelCache<CacheEntity>> cacheProvider,
                                 Provider<PreferenceStore> preferenceStoreProvider,
                                 Provider<AppDb> appDbProvider,
                                 Provider<AppExecutors> appExecutorsProvider,
                                 Provider<AnalyticsTracker2> analyticsProvider,
                                 Provider<Logger> loggerProvider) {
        apiService = apiServiceProvider;
        context = contextProvider;
        cache = cacheProvider;
        preferenceStore = preferenceStoreProvider;
        appDb = appDbProvider;
        appExecutors = appExecutorsProvider;
        analytics = analyticsProvider;
        logger = loggerProvider;
    }

    /**
     * Forwards its arguments unchanged to the constructor, so both routes produce an identical
     * factory.
     */
    public static LoginViewModelFactory create(Provider<ApiService> apiServiceProvider,
                                               Provider<Context> contextProvider,
                                               Provider<ModelCache<CacheEntity>> cacheProvider,
                                               Provider<PreferenceStore> preferenceStoreProvider,
                                               Provider<AppDb> appDbProvider, Provider<AppExecutors> appExecutorsProvider,
                                               Provider<AnalyticsTracker2> analyticsProvider,
                                               Provider<Logger> loggerProvider) {
        return new LoginViewModelFactory(apiServiceProvider, contextProvider, cacheProvider, preferenceStoreProvider,
                appDbProvider, appExecutorsProvider, analyticsProvider, loggerProvider);
    }

    /**
     * Can be called without a factory instance. Every parameter type differs, so passing providers
     * in the wrong order is a compile error.
     */
    public static LoginViewModel newInstance(Provider<ApiService> apiService,
                                             Provider<Context> context,
                                             Provider<ModelCache<CacheEntity>> cache,
                                             Provider<PreferenceStore> preferenceStore,
                                             Provider<AppDb> appDb,
                                             Provider<AppExecutors> appExecutors,
                                             Provider<AnalyticsTracker2> analyticsTrac,
                                             Provider<Logger> logger) {
        // Arguments resolve left to right, apiService first and logger last. If, say, the fourth
        // provider is null, the first three have already been resolved when the
        // NullPointerException is thrown.
        return new LoginViewModel(apiService.get(), context.get(), cache.get(), preferenceStore.get(), appDb.get(), appExecutors.get(), analyticsTrac.get(), logger.get());
    }

    @Override
    public LoginViewModel get() {
        return newInstance(apiService, context, cache, preferenceStore, appDb, appExecutors, analytics, logger);
    }
}
