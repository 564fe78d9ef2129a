/*
 * Supplies UpcomingViewModel instances for Dagger from four providers: ApiService, the CacheEntity
 * ModelCache, AppExecutors and Context. Both get() and the static newInstance resolve every
 * provider on each call and build a new view model, so the factory holds no view model between
 * calls.
 */
package com.velrotra.android.ui.more.tournaments.upcoming;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpComingViewModelFactory implements Factory<UpcomingViewModel> {
    private final Provider<ApiService> apiService;
    private final Provider<Context> context;
    /**
     * Holds the AppExecutors provider, whatever its name suggests; it supplies the third view
     * model argument.
     */
    private final Provider<AppExecutors> preferences;
    private final Provider<ModelCache<CacheEntity>> repository;

    /**
     * Parameter order here, in create and in newInstance matches the view model constructor, not
     * the order the fields are declared in.
     */
    public UpComingViewModelFactory(Provider<ApiService> apiService, Provider<ModelCache<CacheEntity>> repository, Provider<AppExecutors> preferences, Provider<Context> context) {
        this.apiService = apiService;
        this.repository = repository;
        this.preferences = preferences;
        this.context = context;
    }

    public static UpComingViewModelFactory create(Provider<ApiService> apiService, Provider<ModelCache<CacheEntity>> repository, Provider<AppExecutors> preferences, Provider<Context> context) {
        return new UpComingViewModelFactory(apiService, repository, preferences, context);
    }

    public static UpcomingViewModel newInstance(Provider<ApiService> apiService, Provider<ModelCache<CacheEntity>> repository, Provider<AppExecutors> preferences, Provider<Context> context) {
        return new UpcomingViewModel(apiService.get(), repository.get(), preferences.get(), context.get());
    }

    @Override
    public UpcomingViewModel get() {
        // Java evaluates arguments left to right, so the providers are resolved in the order api
        // service, cache, executors, context.
        return new UpcomingViewModel(this.apiService.get(), this.repository.get(), this.preferences.get(), this.context.get());
    }
}
