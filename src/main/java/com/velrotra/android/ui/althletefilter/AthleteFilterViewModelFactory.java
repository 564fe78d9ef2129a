/*
 * Builds AthleteFilterViewModel instances from providers of ApiService, AppExecutors, a ModelCache
 * of CacheEntity and AnalyticsTracker2. The factory resolves nothing when it is built. Each get
 * passes the four stored providers to newInstance, which pulls one value from each and calls the
 * view model constructor in that order.
 */
package com.velrotra.android.ui.althletefilter;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.analytics.AnalyticsTracker2;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AthleteFilterViewModelFactory implements Factory<AthleteFilterViewModel> {
    private final Provider<ApiService> apiServiceProvider;
    /**
     * Provider of the AppExecutors passed as the second constructor argument.
     */
    private final Provider<AppExecutors> preferencesProvider;
    private final Provider<ModelCache<CacheEntity>> eventProvider;
    /**
     * Provider of the AnalyticsTracker2 instance, passed last to the view model.
     */
    private final Provider<AnalyticsTracker2> filterProvider;

    public AthleteFilterViewModelFactory(Provider<ApiService> apiServiceProvider,
                                         Provider<AppExecutors> preferencesProvider,
                                         Provider<ModelCache<CacheEntity>> eventProvider,
                                         Provider<AnalyticsTracker2> filterProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.eventProvider = eventProvider;
        this.filterProvider = filterProvider;
    }

    public static AthleteFilterViewModelFactory create(Provider<ApiService> apiServiceProvider,
                                                       Provider<AppExecutors> preferencesProvider,
                                                       Provider<ModelCache<CacheEntity>> eventProvider,
                                                       Provider<AnalyticsTracker2> filterProvider) {
        return new AthleteFilterViewModelFactory(apiServiceProvider, preferencesProvider, eventProvider, filterProvider);
    }

    public static AthleteFilterViewModel newInstance(Provider<ApiService> apiServiceProvider,
                                                     Provider<AppExecutors> preferencesProvider,
                                                     Provider<ModelCache<CacheEntity>> eventProvider,
                                                     Provider<AnalyticsTracker2> filterProvider) {
        // Providers are queried left to right on every call; if one throws, the later ones are not
        // asked and no view model is returned.
        return new AthleteFilterViewModel(apiServiceProvider.get(),
                preferencesProvider.get(), eventProvider.get(), filterProvider.get());
    }

    @Override
    public AthleteFilterViewModel get() {
        return newInstance(apiServiceProvider, preferencesProvider, eventProvider, filterProvider);
    }
}
