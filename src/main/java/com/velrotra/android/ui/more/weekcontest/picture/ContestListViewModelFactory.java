/*
 * Produces PictureContestViewModel instances for Dagger from providers of ApiService,
 * AppExecutors, the CacheEntity ModelCache and Context. Every signature here takes those four
 * providers in that order, and both get() and newInstance hand the resolved values to the view
 * model in the same order, creating a new instance on each call.
 */
package com.velrotra.android.ui.more.weekcontest.picture;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContestListViewModelFactory implements Factory<PictureContestViewModel> {
    private final Provider<ApiService> apiService;
    private final Provider<Context> context;
    /**
     * Provider of AppExecutors, whatever its name suggests; it supplies the second view model
     * argument.
     */
    private final Provider<AppExecutors> preferences;
    private final Provider<ModelCache<CacheEntity>> repository;

    public ContestListViewModelFactory(Provider<ApiService> apiService, Provider<AppExecutors> preferences, Provider<ModelCache<CacheEntity>> repository, Provider<Context> context) {
        this.apiService = apiService;
        this.preferences = preferences;
        this.repository = repository;
        this.context = context;
    }

    public static ContestListViewModelFactory create(Provider<ApiService> apiService, Provider<AppExecutors> preferences, Provider<ModelCache<CacheEntity>> repository, Provider<Context> context) {
        return new ContestListViewModelFactory(apiService, preferences, repository, context);
    }

    /**
     * Resolves the passed providers rather than this factory's fields, so it works without
     * creating a factory.
     */
    public static PictureContestViewModel newInstance(Provider<ApiService> apiService, Provider<AppExecutors> preferences, Provider<ModelCache<CacheEntity>> repository, Provider<Context> context) {
        return new PictureContestViewModel(apiService.get(), preferences.get(), repository.get(), context.get());
    }

    @Override
    public PictureContestViewModel get() {
        // Arguments are evaluated left to right, so the api service is resolved first and the
        // context last.
        return new PictureContestViewModel(this.apiService.get(), this.preferences.get(), this.repository.get(), this.context.get());
    }
}
