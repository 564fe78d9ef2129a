package com.velrotra.android.ui.althletefilter;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.analytics.AnalyticsTracker2;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Each get() call builds a new AthleteFilterViewModel and calls get() on all four sources again.
 */
public final class AthleteFilterViewModelFactory implements c_2<AthleteFilterViewModel> {
    private final a<ApiService> apiServiceProvider;
    private final a<AppExecutors> preferencesProvider;
    private final a<ModelCache<CacheEntity>> eventProvider;
    /**
     * Despite its name, this supplies an AnalyticsTracker2, which is passed as the last
     * constructor argument.
     */
    private final a<AnalyticsTracker2> filterProvider;

    public AthleteFilterViewModelFactory(a<ApiService> apiServiceProvider,
                                         a<AppExecutors> preferencesProvider,
                                         a<ModelCache<CacheEntity>> eventProvider,
                                         a<AnalyticsTracker2> filterProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.eventProvider = eventProvider;
        this.filterProvider = filterProvider;
    }

    public static AthleteFilterViewModelFactory create(a<ApiService> apiServiceProvider,
                                                       a<AppExecutors> preferencesProvider,
                                                       a<ModelCache<CacheEntity>> eventProvider,
                                                       a<AnalyticsTracker2> filterProvider) {
        return new AthleteFilterViewModelFactory(apiServiceProvider, preferencesProvider, eventProvider, filterProvider);
    }

    /**
     * The order is ApiService, AppExecutors, ModelCache, AnalyticsTracker2, and it must match the
     * view model constructor. The sources are read left to right.
     */
    public static AthleteFilterViewModel newInstance(a<ApiService> apiServiceProvider,
                                                     a<AppExecutors> preferencesProvider,
                                                     a<ModelCache<CacheEntity>> eventProvider,
                                                     a<AnalyticsTracker2> filterProvider) {
        return new AthleteFilterViewModel(apiServiceProvider.get(),
                preferencesProvider.get(), eventProvider.get(), filterProvider.get());
    }

    @Override
    public AthleteFilterViewModel get() {
        return newInstance(apiServiceProvider, preferencesProvider, eventProvider, filterProvider);
    }
}
