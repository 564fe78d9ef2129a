package com.velrotra.android.ui.postofmem;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

/**
 * Takes five holders in the order api, context, cache, database, executors, the order the
 * PostOfMemViewModel constructor takes. When adding a dependency, keep all four signatures in
 * step.
 */
public final class PostOfMemViewModelFactory implements c_2<PostOfMemViewModel> {
    private final h.a.a<AppDb> appDb;
    private final h.a.a<ApiService> apiService;
    private final h.a.a<Context> context;
    private final h.a.a<AppExecutors> preferences;
    private final h.a.a<ModelCache<CacheEntity>> repository;

    public PostOfMemViewModelFactory(h.a.a<ApiService> apiService, h.a.a<Context> context, h.a.a<ModelCache<CacheEntity>> repository, h.a.a<AppDb> appDb, h.a.a<AppExecutors> preferences) {
        this.apiService = apiService;
        this.context = context;
        this.repository = repository;
        this.appDb = appDb;
        this.preferences = preferences;
    }

    public static PostOfMemViewModelFactory create(h.a.a<ApiService> apiService, h.a.a<Context> context, h.a.a<ModelCache<CacheEntity>> repository, h.a.a<AppDb> appDb, h.a.a<AppExecutors> preferences) {
        return new PostOfMemViewModelFactory(apiService, context, repository, appDb, preferences);
    }

    /**
     * Static variant of get(). Reads each holder once and builds a new view model.
     */
    public static PostOfMemViewModel newInstance(h.a.a<ApiService> apiService, h.a.a<Context> context, h.a.a<ModelCache<CacheEntity>> repository, h.a.a<AppDb> appDb, h.a.a<AppExecutors> preferences) {
        return new PostOfMemViewModel(apiService.get(), context.get(), repository.get(), appDb.get(), preferences.get());
    }

    @Override
    public PostOfMemViewModel get() {
        return new PostOfMemViewModel(this.apiService.get(), this.context.get(), this.repository.get(), this.appDb.get(), this.preferences.get());
    }
}
