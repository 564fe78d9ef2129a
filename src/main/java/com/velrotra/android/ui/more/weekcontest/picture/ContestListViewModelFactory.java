package com.velrotra.android.ui.more.weekcontest.picture;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Produces PictureContestViewModel instances. The parameter order here is api, executors, cache,
 * context, which differs from UpComingViewModelFactory, so take care when copying call sites
 * between them.
 */
public final class ContestListViewModelFactory implements c_2<PictureContestViewModel> {
    private final a<ApiService> apiService;
    private final a<Context> context;
    private final a<AppExecutors> preferences;
    private final a<ModelCache<CacheEntity>> repository;

    public ContestListViewModelFactory(a<ApiService> apiService, a<AppExecutors> preferences, a<ModelCache<CacheEntity>> repository, a<Context> context) {
        this.apiService = apiService;
        this.preferences = preferences;
        this.repository = repository;
        this.context = context;
    }

    public static ContestListViewModelFactory create(a<ApiService> apiService, a<AppExecutors> preferences, a<ModelCache<CacheEntity>> repository, a<Context> context) {
        return new ContestListViewModelFactory(apiService, preferences, repository, context);
    }

    /**
     * Same construction as get(), usable without a factory instance.
     */
    public static PictureContestViewModel newInstance(a<ApiService> apiService, a<AppExecutors> preferences, a<ModelCache<CacheEntity>> repository, a<Context> context) {
        return new PictureContestViewModel(apiService.get(), preferences.get(), repository.get(), context.get());
    }

    @Override
    public PictureContestViewModel get() {
        return new PictureContestViewModel(this.apiService.get(), this.preferences.get(), this.repository.get(), this.context.get());
    }
}
