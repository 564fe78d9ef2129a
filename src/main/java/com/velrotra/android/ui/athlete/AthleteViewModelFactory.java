/*
 * Creates AthleteViewModel instances from five stored providers: ApiService, AppExecutors,
 * Context, a ModelCache of CacheEntity and PreferenceStore. create and the constructor only store
 * them, in that order. get hands them to newInstance, which resolves each provider and calls the
 * AthleteViewModel constructor with the results in the same order. Because the lookup happens per
 * call, each requested view model receives whatever the providers return at that time.
 */
package com.velrotra.android.ui.athlete;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AthleteViewModelFactory implements Factory<AthleteViewModel> {
    private final Provider<ApiService> apiServiceProvider;
    /**
     * Provider of the AppExecutors passed second to the view model.
     */
    private final Provider<AppExecutors> preferencesProvider;
    /**
     * Supplies the Context, third in the view model's argument list.
     */
    private final Provider<Context> contextProvider;
    private final Provider<ModelCache<CacheEntity>> eventProvider;
    /**
     * Provider of the PreferenceStore passed last to the view model.
     */
    private final Provider<PreferenceStore> appHelperProvider;

    public AthleteViewModelFactory(Provider<ApiService> apiServiceProvider,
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

    public static AthleteViewModelFactory create(Provider<ApiService> apiServiceProvider,
                                                 Provider<AppExecutors> preferencesProvider,
                                                 Provider<Context> contextProvider,
                                                 Provider<ModelCache<CacheEntity>> eventProvider,
                                                 Provider<PreferenceStore> appHelperProvider) {
        return new AthleteViewModelFactory(apiServiceProvider, preferencesProvider, contextProvider, eventProvider, appHelperProvider);
    }

    public static AthleteViewModel newInstance(Provider<ApiService> apiServiceProvider,
                                               Provider<AppExecutors> preferencesProvider,
                                               Provider<Context> contextProvider,
                                               Provider<ModelCache<CacheEntity>> eventProvider,
                                               Provider<PreferenceStore> appHelperProvider) {
        // Arguments are evaluated left to right, so ApiService is resolved first and
        // PreferenceStore last; an exception from one provider skips the rest.
        return new AthleteViewModel(apiServiceProvider.get(), preferencesProvider.get(), contextProvider.get(),
                eventProvider.get(), appHelperProvider.get());
    }

    @Override
    public AthleteViewModel get() {
        return newInstance(apiServiceProvider, preferencesProvider, contextProvider, eventProvider, appHelperProvider);
    }
}
