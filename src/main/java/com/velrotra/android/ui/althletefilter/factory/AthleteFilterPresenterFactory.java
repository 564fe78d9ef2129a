/*
 * Supplies MeasurableFilterViewModel instances from providers of ApiService, AppExecutors and a
 * ModelCache of CacheEntity. The constructor and create keep the providers unresolved. get
 * forwards them to newInstance, which fetches one value from each and builds the view model with
 * them in that order.
 */
package com.velrotra.android.ui.althletefilter.factory;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AthleteFilterPresenterFactory implements Factory<MeasurableFilterViewModel> {
    private final Provider<ApiService> apiServiceProvider;
    /**
     * Provider of the AppExecutors passed as the second constructor argument.
     */
    private final Provider<AppExecutors> preferencesProvider;
    private final Provider<ModelCache<CacheEntity>> eventProvider;

    public AthleteFilterPresenterFactory(Provider<ApiService> apiServiceProvider,
                                         Provider<AppExecutors> preferencesProvider,
                                         Provider<ModelCache<CacheEntity>> eventProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.eventProvider = eventProvider;
    }

    public static AthleteFilterPresenterFactory create(Provider<ApiService> apiServiceProvider,
                                                       Provider<AppExecutors> preferencesProvider,
                                                       Provider<ModelCache<CacheEntity>> eventProvider) {
        return new AthleteFilterPresenterFactory(apiServiceProvider, preferencesProvider, eventProvider);
    }

    /**
     * Static so a view model can be built straight from providers; the lookups run in argument
     * order on each call, with no caching here.
     */
    public static MeasurableFilterViewModel newInstance(Provider<ApiService> apiServiceProvider,
                                                        Provider<AppExecutors> preferencesProvider,
                                                        Provider<ModelCache<CacheEntity>> eventProvider) {
        return new MeasurableFilterViewModel(apiServiceProvider.get(),
                preferencesProvider.get(), eventProvider.get());
    }

    @Override
    public MeasurableFilterViewModel get() {
        return newInstance(apiServiceProvider, preferencesProvider, eventProvider);
    }
}
