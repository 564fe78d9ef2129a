/*
 * Builds a new HashTagViewModel each time get() is called, from five providers held in final
 * fields. The constructor and create() only store the providers, and nothing is resolved until
 * get() runs. get() hands the providers to newInstance(), which calls get() on each one and passes
 * the results to the view model constructor in a fixed order.
 */
package com.velrotra.android.ui.hashtag;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HashtagFactory implements Factory<HashTagViewModel> {

    /**
     * Providers are kept instead of their values, so each dependency is resolved when the view
     * model is created, not when the factory is built.
     */
    private final Provider<Context> context;
    private final Provider<ApiService> apiService;
    private final Provider<AppExecutors> repository;
    private final Provider<ModelCache<CacheEntity>> eventBus;
    private final Provider<AppDb> appDb;

    public HashtagFactory(Provider<Context> contextProvider,
                          Provider<ApiService> apiServiceProvider,
                          Provider<AppExecutors> repositoryProvider,
                          Provider<ModelCache<CacheEntity>> eventBusProvider,
                          Provider<AppDb> appDbProvider
    ) {
        context = contextProvider;
        apiService = apiServiceProvider;
        repository = repositoryProvider;
        eventBus = eventBusProvider;
        appDb = appDbProvider;
    }

    public static HashtagFactory create(Provider<Context> contextProvider,
                                        Provider<ApiService> apiServiceProvider,
                                        Provider<AppExecutors> repositoryProvider,
                                        Provider<ModelCache<CacheEntity>> eventBusProvider,
                                        Provider<AppDb> appDbProvider
    ) {
        return new HashtagFactory(contextProvider, apiServiceProvider, repositoryProvider, eventBusProvider, appDbProvider);
    }

    public static HashTagViewModel newInstance(Provider<Context> context,
                                               Provider<ApiService> apiService,
                                               Provider<AppExecutors> repository,
                                               Provider<ModelCache<CacheEntity>> eventBus,
                                               Provider<AppDb> appDb) {
        // Java evaluates these arguments left to right, so context is resolved first and appDb
        // last. A null provider throws a NullPointerException here, not in the constructor.
        return new HashTagViewModel(context.get(), apiService.get(), repository.get(), eventBus.get(),appDb.get());
    }

    @Override
    public HashTagViewModel get() {
        // All five parameter types differ, so passing the stored providers in the wrong order
        // fails to compile instead of mixing up dependencies.
        return newInstance(context, apiService, repository, eventBus, appDb);
    }
}
