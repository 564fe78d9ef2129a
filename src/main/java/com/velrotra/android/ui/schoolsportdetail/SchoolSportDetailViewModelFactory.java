/*
 * Produces SchoolSportViewModel instances for Dagger from providers of ApiService, the CacheEntity
 * ModelCache, AppDb and AppExecutors. Every signature takes the providers in that order, matching
 * the view model constructor. Both get() and the static newInstance resolve all four on each call
 * and build a new view model, so the factory keeps no view model between calls.
 */
package com.velrotra.android.ui.schoolsportdetail;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

public final class SchoolSportDetailViewModelFactory implements Factory<SchoolSportViewModel> {
    private final javax.inject.Provider<AppDb> appDb;
    private final javax.inject.Provider<ApiService> apiService;
    /**
     * Provider of AppExecutors, whatever its name suggests; it supplies the last view model
     * argument.
     */
    private final javax.inject.Provider<AppExecutors> preferences;
    private final javax.inject.Provider<ModelCache<CacheEntity>> repository;

    /**
     * Parameter order differs from field declaration order; only the parameter order has to match
     * the view model constructor.
     */
    public SchoolSportDetailViewModelFactory(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<ModelCache<CacheEntity>> repository, javax.inject.Provider<AppDb> appDb, javax.inject.Provider<AppExecutors> preferences) {
        this.apiService = apiService;
        this.repository = repository;
        this.appDb = appDb;
        this.preferences = preferences;
    }

    public static SchoolSportDetailViewModelFactory create(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<ModelCache<CacheEntity>> repository, javax.inject.Provider<AppDb> appDb, javax.inject.Provider<AppExecutors> preferences) {
        return new SchoolSportDetailViewModelFactory(apiService, repository, appDb, preferences);
    }

    public static SchoolSportViewModel newInstance(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<ModelCache<CacheEntity>> repository, javax.inject.Provider<AppDb> appDb, javax.inject.Provider<AppExecutors> preferences) {
        // Uses the providers given as arguments rather than stored fields, resolving them left to
        // right.
        return new SchoolSportViewModel(apiService.get(), repository.get(), appDb.get(), preferences.get());
    }

    @Override
    public SchoolSportViewModel get() {
        // Each call resolves the cache and database providers again and returns a distinct view
        // model.
        return new SchoolSportViewModel(this.apiService.get(), this.repository.get(), this.appDb.get(), this.preferences.get());
    }
}
