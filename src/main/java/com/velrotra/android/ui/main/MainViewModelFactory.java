/*
 * Creates MainViewModel instances from an api service, a model cache, executors and a database.
 * The four providers are captured by the constructor, or by create(), which forwards to it. They
 * stay unresolved until get(), which calls the static newInstance() to resolve each one and
 * construct the view model. Every get() call returns a new MainViewModel.
 */
package com.velrotra.android.ui.main;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModelFactory implements Factory<MainViewModel> {

    /**
     * Field order matches the MainViewModel constructor: api service, cache, executors, database.
     */
    private final Provider<ApiService> apiService;
    private final Provider<ModelCache<CacheEntity>> cache;
    private final Provider<AppExecutors> appExecutors;
    private final Provider<AppDb> appDb;

    public MainViewModelFactory(Provider<ApiService> apiServiceProvider,
                                Provider<ModelCache<CacheEntity>> cacheProvider,
                                Provider<AppExecutors> appExecutorsProvider,
                                Provider<AppDb> appDbProvider
    ) {
        this.apiService = apiServiceProvider;
        this.cache = cacheProvider;
        this.appExecutors = appExecutorsProvider;
        this.appDb = appDbProvider;
    }

    public static MainViewModelFactory create(Provider<ApiService> apiServiceProvider,
                                              Provider<ModelCache<CacheEntity>> cacheProvider,
                                              Provider<AppExecutors> appExecutorsProvider,
                                              Provider<AppDb> appDbProvider
    ) {
        return new MainViewModelFactory(apiServiceProvider, cacheProvider, appExecutorsProvider, appDbProvider);
    }

    public static MainViewModel newInstance(Provider<ApiService> apiService,
                                            Provider<ModelCache<CacheEntity>> cache,
                                            Provider<AppExecutors> appExecutors, Provider<AppDb> appDb) {
        // Providers are resolved left to right; a null provider causes a NullPointerException at
        // this point, not at construction.
        return new MainViewModel(apiService.get(), cache.get(),appExecutors.get(), appDb.get());
    }

    @Override
    public MainViewModel get() {
        // Passes the stored providers, not resolved values, leaving all resolution to
        // newInstance().
        return newInstance(apiService, cache, appExecutors, appDb);
    }
}
