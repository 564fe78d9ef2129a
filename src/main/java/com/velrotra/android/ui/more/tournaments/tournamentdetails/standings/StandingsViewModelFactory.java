/*
 * Builds StandingsViewModel instances for Dagger from an ApiService provider and a provider for
 * the CacheEntity ModelCache. Both get() and the static newInstance resolve the two providers at
 * call time and pass the results to the view model constructor, so this factory caches no view
 * model and each call returns a new one.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.standings;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StandingsViewModelFactory implements Factory<StandingsViewModel> {
    private final Provider<ApiService> apiService;
    private final Provider<ModelCache<CacheEntity>> repository;

    public StandingsViewModelFactory(Provider<ApiService> apiService, Provider<ModelCache<CacheEntity>> repository) {
        this.apiService = apiService;
        this.repository = repository;
    }

    public static StandingsViewModelFactory create(Provider<ApiService> apiService, Provider<ModelCache<CacheEntity>> repository) {
        return new StandingsViewModelFactory(apiService, repository);
    }

    /**
     * Takes providers rather than resolved values and calls get() on each, the api service first,
     * so a caller needs no factory instance.
     */
    public static StandingsViewModel newInstance(Provider<ApiService> apiService, Provider<ModelCache<CacheEntity>> repository) {
        return new StandingsViewModel(apiService.get(), repository.get());
    }

    @Override
    public StandingsViewModel get() {
        return new StandingsViewModel(this.apiService.get(), this.repository.get());
    }
}
