/*
 * Creates CoachViewModel instances from five stored providers: ApiService, AppExecutors, Context,
 * a ModelCache of CacheEntity and PreferenceStore. The constructor and create just keep them in
 * that order. get hands them to newInstance, which asks each provider for a value and passes the
 * results to the CoachViewModel constructor in the same order. The parameter list matches the
 * athlete factory's exactly, so the two view models receive the same kinds of dependencies.
 */
package com.velrotra.android.ui.coach;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoachViewModelFactory implements Factory<CoachViewModel> {
    private final Provider<ApiService> apiServiceProvider;
    /**
     * Provider of the AppExecutors passed second to the view model.
     */
    private final Provider<AppExecutors> preferencesProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ModelCache<CacheEntity>> eventProvider;
    /**
     * Provider of the PreferenceStore passed as the last constructor argument.
     */
    private final Provider<PreferenceStore> appHelperProvider;

    public CoachViewModelFactory(Provider<ApiService> apiServiceProvider,
                                 Provider<AppExecutors> preferencesProvider,
                                 Provider<Context> contextProvider,
                                 Provider<ModelCache<CacheEntity>> eventProvider,
                                 Provider<PreferenceStore> appHelperProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
        this.eventProvider = eventProvider;
        this.appHelperProvider = appHelperProvider;
    }

    public static CoachViewModelFactory create(Provider<ApiService> apiServiceProvider,
                                               Provider<AppExecutors> preferencesProvider,
                                               Provider<Context> contextProvider,
                                               Provider<ModelCache<CacheEntity>> eventProvider,
                                               Provider<PreferenceStore> appHelperProvider) {
        return new CoachViewModelFactory(apiServiceProvider, preferencesProvider, contextProvider, eventProvider, appHelperProvider);
    }

    public static CoachViewModel newInstance(Provider<ApiService> apiServiceProvider,
                                             Provider<AppExecutors> preferencesProvider,
                                             Provider<Context> contextProvider,
                                             Provider<ModelCache<CacheEntity>> eventProvider,
                                             Provider<PreferenceStore> appHelperProvider) {
        // Every call resolves all five providers anew, left to right, so nothing obtained for one
        // view model is kept for the next.
        return new CoachViewModel(apiServiceProvider.get(), preferencesProvider.get(), contextProvider.get(),
                eventProvider.get(), appHelperProvider.get());
    }

    @Override
    public CoachViewModel get() {
        return newInstance(apiServiceProvider, preferencesProvider, contextProvider, eventProvider, appHelperProvider);
    }
}
