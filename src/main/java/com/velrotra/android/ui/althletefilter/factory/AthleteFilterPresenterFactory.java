package com.velrotra.android.ui.althletefilter.factory;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Each get() call builds a new MeasurableFilterViewModel, calling get() on the ApiService,
 * AppExecutors and ModelCache sources every time.
 */
public final class AthleteFilterPresenterFactory implements c_2<MeasurableFilterViewModel> {
    private final a<ApiService> apiServiceProvider;
    private final a<AppExecutors> preferencesProvider;
    private final a<ModelCache<CacheEntity>> eventProvider;

    public AthleteFilterPresenterFactory(a<ApiService> apiServiceProvider,
                                         a<AppExecutors> preferencesProvider,
                                         a<ModelCache<CacheEntity>> eventProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.eventProvider = eventProvider;
    }

    public static AthleteFilterPresenterFactory create(a<ApiService> apiServiceProvider,
                                                       a<AppExecutors> preferencesProvider,
                                                       a<ModelCache<CacheEntity>> eventProvider) {
        return new AthleteFilterPresenterFactory(apiServiceProvider, preferencesProvider, eventProvider);
    }

    /**
     * The constructor takes ApiService, AppExecutors and ModelCache, in that order. The sources
     * are read left to right, so a failure in one skips the rest.
     */
    public static MeasurableFilterViewModel newInstance(a<ApiService> apiServiceProvider,
                                                        a<AppExecutors> preferencesProvider,
                                                        a<ModelCache<CacheEntity>> eventProvider) {
        return new MeasurableFilterViewModel(apiServiceProvider.get(),
                preferencesProvider.get(), eventProvider.get());
    }

    @Override
    public MeasurableFilterViewModel get() {
        return newInstance(apiServiceProvider, preferencesProvider, eventProvider);
    }
}
