package com.velrotra.android.ui.schoolsportdetail;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

/**
 * Builds SchoolSportViewModel. The order api, cache, database, executors must stay the same in the
 * constructor, create, newInstance and the view model call.
 */
public final class SchoolSportDetailViewModelFactory implements c_2<SchoolSportViewModel> {
    private final h.a.a<AppDb> appDb;
    private final h.a.a<ApiService> apiService;
    private final h.a.a<AppExecutors> preferences;
    private final h.a.a<ModelCache<CacheEntity>> repository;

    public SchoolSportDetailViewModelFactory(h.a.a<ApiService> apiService, h.a.a<ModelCache<CacheEntity>> repository, h.a.a<AppDb> appDb, h.a.a<AppExecutors> preferences) {
        this.apiService = apiService;
        this.repository = repository;
        this.appDb = appDb;
        this.preferences = preferences;
    }

    public static SchoolSportDetailViewModelFactory create(h.a.a<ApiService> apiService, h.a.a<ModelCache<CacheEntity>> repository, h.a.a<AppDb> appDb, h.a.a<AppExecutors> preferences) {
        return new SchoolSportDetailViewModelFactory(apiService, repository, appDb, preferences);
    }

    /**
     * Static path equivalent to get(). Reads each holder once.
     */
    public static SchoolSportViewModel newInstance(h.a.a<ApiService> apiService, h.a.a<ModelCache<CacheEntity>> repository, h.a.a<AppDb> appDb, h.a.a<AppExecutors> preferences) {
        return new SchoolSportViewModel(apiService.get(), repository.get(), appDb.get(), preferences.get());
    }

    @Override
    public SchoolSportViewModel get() {
        return new SchoolSportViewModel(this.apiService.get(), this.repository.get(), this.appDb.get(), this.preferences.get());
    }
}
