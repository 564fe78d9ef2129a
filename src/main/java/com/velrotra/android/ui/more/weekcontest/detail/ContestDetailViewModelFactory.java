/*
 * Produces WeekContestListViewModel instances for Dagger from providers of ApiService,
 * AppExecutors, the CacheEntity ModelCache and Context. The constructor, create and newInstance
 * all take the four providers in that order. Both get() and newInstance pass the resolved values
 * to the view model in the same order and build a new instance on every call.
 */
package com.velrotra.android.ui.more.weekcontest.detail;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContestDetailViewModelFactory implements Factory<WeekContestListViewModel> {
    private final Provider<ApiService> apiService;
    private final Provider<Context> context;
    /**
     * Provider of AppExecutors, whatever its name suggests; it supplies the second view model
     * argument.
     */
    private final Provider<AppExecutors> preferences;
    private final Provider<ModelCache<CacheEntity>> repository;

    public ContestDetailViewModelFactory(Provider<ApiService> apiService, Provider<AppExecutors> preferences, Provider<ModelCache<CacheEntity>> repository, Provider<Context> context) {
        this.apiService = apiService;
        this.preferences = preferences;
        this.repository = repository;
        this.context = context;
    }

    public static ContestDetailViewModelFactory create(Provider<ApiService> apiService, Provider<AppExecutors> preferences, Provider<ModelCache<CacheEntity>> repository, Provider<Context> context) {
        return new ContestDetailViewModelFactory(apiService, preferences, repository, context);
    }

    /**
     * Static path for callers without a factory instance; it resolves the four providers itself,
     * so each call also yields a new view model.
     */
    public static WeekContestListViewModel newInstance(Provider<ApiService> apiService, Provider<AppExecutors> preferences, Provider<ModelCache<CacheEntity>> repository, Provider<Context> context) {
        return new WeekContestListViewModel(apiService.get(), preferences.get(), repository.get(), context.get());
    }

    @Override
    public WeekContestListViewModel get() {
        return new WeekContestListViewModel(this.apiService.get(), this.preferences.get(), this.repository.get(), this.context.get());
    }
}
