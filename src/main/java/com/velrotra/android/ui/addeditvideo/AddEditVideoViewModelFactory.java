package com.velrotra.android.ui.addeditvideo;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Each get() call builds a new AddEditVideoViewModel and calls get() again on all four stored
 * sources. Nothing is cached between calls.
 */
public final class AddEditVideoViewModelFactory implements c_2<AddEditVideoViewModel> {
    private final a<ApiService> apiServiceProvider;
    private final a<AppExecutors> preferencesProvider;
    private final a<AppDb> appDbProvider;
    /**
     * This supplies the ModelCache of CacheEntity, which is passed last to the view model.
     */
    private final a<ModelCache<CacheEntity>> eventProvider;

    public AddEditVideoViewModelFactory(a<ApiService> apiServiceProvider,
                                        a<AppExecutors> preferencesProvider,
                                        a<AppDb> appDbProvider,
                                        a<ModelCache<CacheEntity>> eventProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.appDbProvider = appDbProvider;
        this.eventProvider = eventProvider;
    }

    public static AddEditVideoViewModelFactory create(a<ApiService> apiServiceProvider,
                                                      a<AppExecutors> preferencesProvider,
                                                      a<AppDb> appDbProvider,
                                                      a<ModelCache<CacheEntity>> eventProvider) {
        return new AddEditVideoViewModelFactory(apiServiceProvider, preferencesProvider, appDbProvider, eventProvider);
    }

    /**
     * The constructor takes ApiService, AppExecutors, AppDb and ModelCache, in that order. Java
     * evaluates the arguments left to right, so if one get() throws, the sources after it are
     * never read.
     */
    public static AddEditVideoViewModel newInstance(a<ApiService> apiServiceProvider,
                                                    a<AppExecutors> preferencesProvider,
                                                    a<AppDb> appDbProvider,
                                                    a<ModelCache<CacheEntity>> eventProvider) {
        return new AddEditVideoViewModel(apiServiceProvider.get(),
                preferencesProvider.get(), appDbProvider.get(), eventProvider.get());
    }

    @Override
    public AddEditVideoViewModel get() {
        return newInstance(apiServiceProvider, preferencesProvider, appDbProvider, eventProvider);
    }
}
