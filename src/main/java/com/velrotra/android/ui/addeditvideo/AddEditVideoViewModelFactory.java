/*
 * Supplies AddEditVideoViewModel instances to the injection graph from four stored providers:
 * ApiService, AppExecutors, AppDb and a ModelCache of CacheEntity. Building the factory resolves
 * nothing. Each get call passes the providers to newInstance, which asks each one for a value and
 * hands the four results to the view model constructor. newInstance is static, so it can also
 * build a view model from providers without a factory object.
 */
package com.velrotra.android.ui.addeditvideo;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddEditVideoViewModelFactory implements Factory<AddEditVideoViewModel> {
    private final Provider<ApiService> apiServiceProvider;
    /**
     * Provider of the AppExecutors passed as the view model's second argument.
     */
    private final Provider<AppExecutors> preferencesProvider;
    private final Provider<AppDb> appDbProvider;
    /**
     * Provider of the ModelCache of CacheEntity passed last to the view model.
     */
    private final Provider<ModelCache<CacheEntity>> eventProvider;

    public AddEditVideoViewModelFactory(Provider<ApiService> apiServiceProvider,
                                        Provider<AppExecutors> preferencesProvider,
                                        Provider<AppDb> appDbProvider,
                                        Provider<ModelCache<CacheEntity>> eventProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.appDbProvider = appDbProvider;
        this.eventProvider = eventProvider;
    }

    public static AddEditVideoViewModelFactory create(Provider<ApiService> apiServiceProvider,
                                                      Provider<AppExecutors> preferencesProvider,
                                                      Provider<AppDb> appDbProvider,
                                                      Provider<ModelCache<CacheEntity>> eventProvider) {
        return new AddEditVideoViewModelFactory(apiServiceProvider, preferencesProvider, appDbProvider, eventProvider);
    }

    public static AddEditVideoViewModel newInstance(Provider<ApiService> apiServiceProvider,
                                                    Provider<AppExecutors> preferencesProvider,
                                                    Provider<AppDb> appDbProvider,
                                                    Provider<ModelCache<CacheEntity>> eventProvider) {
        // Every provider's get runs here on each call, in argument order, so lookups happen only
        // when a view model is actually requested.
        return new AddEditVideoViewModel(apiServiceProvider.get(),
                preferencesProvider.get(), appDbProvider.get(), eventProvider.get());
    }

    @Override
    public AddEditVideoViewModel get() {
        return newInstance(apiServiceProvider, preferencesProvider, appDbProvider, eventProvider);
    }
}
