package com.velrotra.android.ui.athlete;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import f.a.c_2;

import h.a.a;

/**
 * Each get() call builds a new AthleteViewModel and calls get() on all five sources again. Nothing
 * is held between calls.
 */
public final class AthleteViewModelFactory implements c_2<AthleteViewModel> {
    private final a<ApiService> apiServiceProvider;
    private final a<AppExecutors> preferencesProvider;
    private final a<Context> contextProvider;
    private final a<ModelCache<CacheEntity>> eventProvider;
    private final a<PreferenceStore> appHelperProvider;

    public AthleteViewModelFactory(a<ApiService> apiServiceProvider,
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

    public static AthleteViewModelFactory create(a<ApiService> apiServiceProvider,
                                                 a<AppExecutors> preferencesProvider,
                                                 a<Context> contextProvider,
                                                 a<ModelCache<CacheEntity>> eventProvider,
                                                 a<PreferenceStore> appHelperProvider) {
        return new AthleteViewModelFactory(apiServiceProvider, preferencesProvider, contextProvider, eventProvider, appHelperProvider);
    }

    /**
     * The order is ApiService, AppExecutors, Context, ModelCache, PreferenceStore. Context sits
     * third here, not first as in AddMemTeamViewModelFactory. Arguments are evaluated left to
     * right.
     */
    public static AthleteViewModel newInstance(a<ApiService> apiServiceProvider,
                                               a<AppExecutors> preferencesProvider,
                                               a<Context> contextProvider,
                                               a<ModelCache<CacheEntity>> eventProvider,
                                               a<PreferenceStore> appHelperProvider) {
        return new AthleteViewModel(apiServiceProvider.get(), preferencesProvider.get(), contextProvider.get(),
                eventProvider.get(), appHelperProvider.get());
    }

    @Override
    public AthleteViewModel get() {
        return newInstance(apiServiceProvider, preferencesProvider, contextProvider, eventProvider, appHelperProvider);
    }
}
