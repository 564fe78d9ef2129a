/*
 * Creates MyWatchlistEventViewModel instances from a context, an api service, executors and a
 * model cache. The four providers are stored by the constructor, or by create(), which forwards to
 * it, and are not resolved until get(). get() hands them to the static newInstance(), which
 * resolves each one and calls the view model constructor, so each call builds a new view model.
 */
package com.velrotra.android.ui.main.event.detail;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventDetailFactory implements Factory<MyWatchlistEventViewModel> {

    /**
     * Field order follows the view model constructor: context, api service, executors, cache.
     */
    private final Provider<Context> context;
    private final Provider<ApiService> apiService;
    private final Provider<AppExecutors> appExecutors;
    private final Provider<ModelCache<CacheEntity>> cache;

    public EventDetailFactory(Provider<Context> contextProvider,
            Provider<ApiService> apiServiceProvider,
            Provider<AppExecutors> appExecutorsProvider,
            Provider<ModelCache<CacheEntity>> cacheProvider) {
        this.context =  contextProvider;
        this.apiService = apiServiceProvider;
        this.appExecutors =appExecutorsProvider;
        this.cache = cacheProvider;
    }

    public static EventDetailFactory create(Provider<Context> contextProvider,
                                          Provider<ApiService> apiServiceProvider,
                                          Provider<AppExecutors> appExecutorsProvider,
                                          Provider<ModelCache<CacheEntity>> cacheProvider) {
        return new EventDetailFactory(contextProvider, apiServiceProvider, appExecutorsProvider, cacheProvider);
    }

    public static MyWatchlistEventViewModel newInstance (Provider<Context> context,
                                                       Provider<ApiService> apisService,
                                                       Provider<AppExecutors> appExecutors,
                                                       Provider<ModelCache<CacheEntity>> cache) {
        // Resolution runs left to right, context first and cache last. All four parameter types
        // differ, so passing providers in the wrong order will not compile.
        return new MyWatchlistEventViewModel(context.get(), apisService.get(), appExecutors.get(), cache.get());
    }

    @Override
    public MyWatchlistEventViewModel get() {
        return newInstance(context, apiService, appExecutors, cache);
    }
}
