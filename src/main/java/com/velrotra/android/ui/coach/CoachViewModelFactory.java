package com.velrotra.android.ui.coach;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import f.a.c_2;

import h.a.a;

/**
 * Each get() call builds a new CoachViewModel and calls get() on all five sources. The parameter
 * list has the same shape and order as AthleteViewModelFactory.
 */
public final class CoachViewModelFactory implements c_2<CoachViewModel> {
    private final a<ApiService> apiServiceProvider;
    private final a<AppExecutors> preferencesProvider;
    private final a<Context> contextProvider;
    private final a<ModelCache<CacheEntity>> eventProvider;
    private final a<PreferenceStore> appHelperProvider;

    public CoachViewModelFactory(a<ApiService> apiServiceProvider,
                                 a<AppExecutors> preferencesProvider,
                                 a<Context> contextProvider,
                                 a<ModelCache<CacheEntity>> eventProvider,
                                 a<PreferenceStore> appHelperProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
        this.eventProvider = eventProvider;
        this.appHelperProvider = appHelperProvider;
    }

    public static CoachViewModelFactory create(a<ApiService> apiServiceProvider,
                                               a<AppExecutors> preferencesProvider,
                                               a<Context> contextProvider,
                                               a<ModelCache<CacheEntity>> eventProvider,
                                               a<PreferenceStore> appHelperProvider) {
        return new CoachViewModelFactory(apiServiceProvider, preferencesProvider, contextProvider, eventProvider, appHelperProvider);
    }

    /**
     * The order is ApiService, AppExecutors, Context, ModelCache, PreferenceStore, and it must
     * match the CoachViewModel constructor. The sources are read left to right.
     */
    public static CoachViewModel newInstance(a<ApiService> apiServiceProvider,
                                             a<AppExecutors> preferencesProvider,
                                             a<Context> contextProvider,
                                             a<ModelCache<CacheEntity>> eventProvider,
                                             a<PreferenceStore> appHelperProvider) {
        return new CoachViewModel(apiServiceProvider.get(), preferencesProvider.get(), contextProvider.get(),
                eventProvider.get(), appHelperProvider.get());
    }

    @Override
    public CoachViewModel get() {
        return newInstance(apiServiceProvider, preferencesProvider, contextProvider, eventProvider, appHelperProvider);
    }
}
