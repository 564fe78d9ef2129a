/*
 * Builds AthleteListViewModel instances from an api service, a model cache, executors and an
 * analytics tracker. The constructor and create() store the four providers unchanged. get() passes
 * them to the static newInstance(), which resolves each in that order and calls the view model
 * constructor. No instance is kept, so every get() call yields a separate view model.
 */
package com.velrotra.android.ui.main.athletes;

import com.velrotra.android.analytics.AnalyticsTracker2;
import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AthletesPresenterFactory implements Factory<AthleteListViewModel> {

    private final Provider<ApiService> apiService;
    private final Provider<ModelCache<CacheEntity>> cache;
    private final Provider<AppExecutors> appExecutors;
    private final Provider<AnalyticsTracker2> analytics;

    public AthletesPresenterFactory(Provider<ApiService> apiServiceProvider,
                                    Provider<ModelCache<CacheEntity>> cacheProvider,
                                    Provider<AppExecutors> appExecutorsProvider,
                                    Provider<AnalyticsTracker2> analyticsProvider) {
        // No validation happens here; a null provider is stored and only fails when newInstance()
        // calls get() on it.
        this.apiService = apiServiceProvider;
        this.cache = cacheProvider;
        this.appExecutors = appExecutorsProvider;
        this.analytics = analyticsProvider;
    }

    public static AthletesPresenterFactory create(Provider<ApiService> apiServiceProvider,
                                                  Provider<ModelCache<CacheEntity>> cacheProvider,
                                                  Provider<AppExecutors> appExecutorsProvider,
                                                  Provider<AnalyticsTracker2> analyticsProvider) {
        // Gives the same result as the constructor, since both paths store the same four
        // providers.
        return new AthletesPresenterFactory(apiServiceProvider, cacheProvider, appExecutorsProvider, analyticsProvider);
    }

    public static AthleteListViewModel newInstance(Provider<ApiService> apiService,
                                                   Provider<ModelCache<CacheEntity>> cache,
                                                   Provider<AppExecutors> appExecutors, Provider<AnalyticsTracker2> analytics) {
        // Arguments are evaluated left to right, so the api service is resolved first and the
        // analytics tracker last.
        return new AthleteListViewModel(apiService.get(), cache.get(), appExecutors.get(), analytics.get());
    }

    @Override
    public AthleteListViewModel get() {
        return newInstance(apiService, cache, appExecutors, analytics);
    }
}
