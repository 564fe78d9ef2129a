package com.velrotra.android.ui.more.tournaments.upcoming;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Creates UpcomingViewModel instances from four holders. The argument order is api, cache,
 * executors, context, the same order the view model constructor takes.
 */
public final class UpComingViewModelFactory implements c_2<UpcomingViewModel> {
    private final a<ApiService> apiService;
    private final a<Context> context;
    private final a<AppExecutors> preferences;
    private final a<ModelCache<CacheEntity>> repository;

    public UpComingViewModelFactory(a<ApiService> apiService, a<ModelCache<CacheEntity>> repository, a<AppExecutors> preferences, a<Context> context) {
        this.apiService = apiService;
        this.repository = repository;
        this.preferences = preferences;
        this.context = context;
    }

    public static UpComingViewModelFactory create(a<ApiService> apiService, a<ModelCache<CacheEntity>> repository, a<AppExecutors> preferences, a<Context> context) {
        return new UpComingViewModelFactory(apiService, repository, preferences, context);
    }

    /**
     * Same construction as get(), but usable without first building a factory.
     */
    public static UpcomingViewModel newInstance(a<ApiService> apiService, a<ModelCache<CacheEntity>> repository, a<AppExecutors> preferences, a<Context> context) {
        return new UpcomingViewModel(apiService.get(), repository.get(), preferences.get(), context.get());
    }

    @Override
    public UpcomingViewModel get() {
        return new UpcomingViewModel(this.apiService.get(), this.repository.get(), this.preferences.get(), this.context.get());
    }
}
