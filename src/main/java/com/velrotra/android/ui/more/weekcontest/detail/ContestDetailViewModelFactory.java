package com.velrotra.android.ui.more.weekcontest.detail;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Builds WeekContestListViewModel instances. The argument order is api, executors, cache, context,
 * the same order that constructor takes and the same as ContestListViewModelFactory.
 */
public final class ContestDetailViewModelFactory implements c_2<WeekContestListViewModel> {
    private final a<ApiService> apiService;
    private final a<Context> context;
    private final a<AppExecutors> preferences;
    private final a<ModelCache<CacheEntity>> repository;

    public ContestDetailViewModelFactory(a<ApiService> apiService, a<AppExecutors> preferences, a<ModelCache<CacheEntity>> repository, a<Context> context) {
        this.apiService = apiService;
        this.preferences = preferences;
        this.repository = repository;
        this.context = context;
    }

    public static ContestDetailViewModelFactory create(a<ApiService> apiService, a<AppExecutors> preferences, a<ModelCache<CacheEntity>> repository, a<Context> context) {
        return new ContestDetailViewModelFactory(apiService, preferences, repository, context);
    }

    /**
     * Reads each holder once and returns a new view model, just as get() does.
     */
    public static WeekContestListViewModel newInstance(a<ApiService> apiService, a<AppExecutors> preferences, a<ModelCache<CacheEntity>> repository, a<Context> context) {
        return new WeekContestListViewModel(apiService.get(), preferences.get(), repository.get(), context.get());
    }

    @Override
    public WeekContestListViewModel get() {
        return new WeekContestListViewModel(this.apiService.get(), this.preferences.get(), this.repository.get(), this.context.get());
    }
}
