package com.velrotra.android.ui.more.tournaments.tournamentdetails.standings;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a new StandingsViewModel for each request. Both holders are only stored here and are not
 * read until a view model is built.
 */
public final class StandingsViewModelFactory implements c_2<StandingsViewModel> {
    private final a<ApiService> apiService;
    private final a<ModelCache<CacheEntity>> repository;

    public StandingsViewModelFactory(a<ApiService> apiService, a<ModelCache<CacheEntity>> repository) {
        this.apiService = apiService;
        this.repository = repository;
    }

    public static StandingsViewModelFactory create(a<ApiService> apiService, a<ModelCache<CacheEntity>> repository) {
        return new StandingsViewModelFactory(apiService, repository);
    }

    /**
     * Static path for callers without a factory object. Reads each holder once, exactly as get()
     * does.
     */
    public static StandingsViewModel newInstance(a<ApiService> apiService, a<ModelCache<CacheEntity>> repository) {
        return new StandingsViewModel(apiService.get(), repository.get());
    }

    @Override
    public StandingsViewModel get() {
        return new StandingsViewModel(this.apiService.get(), this.repository.get());
    }
}
