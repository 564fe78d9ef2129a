/*
 * Builds PostOfMemViewModel instances for Dagger from five providers: ApiService, Context, the
 * CacheEntity ModelCache, AppDb and AppExecutors. The constructor, create and newInstance all take
 * them in that order, and get() and newInstance pass the resolved values to the view model in the
 * same order. Each call resolves every provider again and creates a new view model, so nothing is
 * cached in the factory.
 */
package com.velrotra.android.ui.postofmem;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

public final class PostOfMemViewModelFactory implements Factory<PostOfMemViewModel> {
    private final javax.inject.Provider<AppDb> appDb;
    private final javax.inject.Provider<ApiService> apiService;
    private final javax.inject.Provider<Context> context;
    /**
     * Provider of AppExecutors, whatever its name suggests; it supplies the fifth view model
     * argument.
     */
    private final javax.inject.Provider<AppExecutors> preferences;
    private final javax.inject.Provider<ModelCache<CacheEntity>> repository;

    /**
     * Field declaration order differs from parameter order; only the parameter order has to match
     * the view model constructor.
     */
    public PostOfMemViewModelFactory(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<Context> context, javax.inject.Provider<ModelCache<CacheEntity>> repository, javax.inject.Provider<AppDb> appDb, javax.inject.Provider<AppExecutors> preferences) {
        this.apiService = apiService;
        this.context = context;
        this.repository = repository;
        this.appDb = appDb;
        this.preferences = preferences;
    }

    public static PostOfMemViewModelFactory create(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<Context> context, javax.inject.Provider<ModelCache<CacheEntity>> repository, javax.inject.Provider<AppDb> appDb, javax.inject.Provider<AppExecutors> preferences) {
        return new PostOfMemViewModelFactory(apiService, context, repository, appDb, preferences);
    }

    /**
     * Static variant that resolves the given providers rather than stored ones, so it needs no
     * factory instance.
     */
    public static PostOfMemViewModel newInstance(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<Context> context, javax.inject.Provider<ModelCache<CacheEntity>> repository, javax.inject.Provider<AppDb> appDb, javax.inject.Provider<AppExecutors> preferences) {
        return new PostOfMemViewModel(apiService.get(), context.get(), repository.get(), appDb.get(), preferences.get());
    }

    @Override
    public PostOfMemViewModel get() {
        // Arguments are evaluated left to right, so the api service is resolved first and the
        // executors last.
        return new PostOfMemViewModel(this.apiService.get(), this.context.get(), this.repository.get(), this.appDb.get(), this.preferences.get());
    }
}
