/*
 * Builds SeasonCareerStatsViewModel instances from providers of the API service, executors, model
 * cache, database and context. The constructor and create keep these five providers without
 * calling them. Every get goes through newInstance, which resolves each provider once and
 * constructs a new view model with the results in that same order. Repeated get calls therefore
 * yield distinct view model objects.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeasonCareerStatsViewModelFactory implements Factory<SeasonCareerStatsViewModel> {
  private final Provider<ApiService> apiService;

  /**
   * Holds the AppExecutors provider despite the repository name.
   */
  private final Provider<AppExecutors> repository;

  private final Provider<ModelCache<CacheEntity>> store;

  private final Provider<AppDb> appDb;

  private final Provider<Context> context;

  public SeasonCareerStatsViewModelFactory(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store, Provider<AppDb> appDb,
      Provider<Context> context) {
    this.apiService = apiService;
    this.repository = repository;
    this.store = store;
    this.appDb = appDb;
    this.context = context;
  }

  @Override
  public SeasonCareerStatsViewModel get() {
    return newInstance(apiService, repository, store, appDb, context);
  }

  public static SeasonCareerStatsViewModelFactory create(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store, Provider<AppDb> appDb,
      Provider<Context> context) {
    return new SeasonCareerStatsViewModelFactory(apiService, repository, store, appDb, context);
  }

  /**
   * Usable without a factory instance. All five providers are resolved on every call, and if one
   * of them throws, the exception propagates and no view model is built.
   */
  public static SeasonCareerStatsViewModel newInstance(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store, Provider<AppDb> appDb,
      Provider<Context> context) {
    return new SeasonCareerStatsViewModel(apiService.get(), repository.get(), store.get(), appDb.get(), context.get());
  }
}
