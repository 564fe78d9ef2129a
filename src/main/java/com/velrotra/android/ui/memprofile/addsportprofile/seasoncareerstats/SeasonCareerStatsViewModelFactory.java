package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Creates a new SeasonCareerStatsViewModel for each get(). The stored providers are read only
 * then, so every view model gets whatever they return at that moment.
 */
public final class SeasonCareerStatsViewModelFactory implements c_2<SeasonCareerStatsViewModel> {
  private final a<ApiService> apiService;

  private final a<AppExecutors> repository;

  private final a<ModelCache<CacheEntity>> store;

  private final a<AppDb> appDb;

  private final a<Context> context;

  public SeasonCareerStatsViewModelFactory(a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store, a<AppDb> appDb,
      a<Context> context) {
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

  public static SeasonCareerStatsViewModelFactory create(a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store, a<AppDb> appDb,
      a<Context> context) {
    return new SeasonCareerStatsViewModelFactory(apiService, repository, store, appDb, context);
  }

  /**
   * Static builder used by get(); needs all five providers, including AppDb, and the repository
   * one supplies AppExecutors.
   */
  public static SeasonCareerStatsViewModel newInstance(a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store, a<AppDb> appDb,
      a<Context> context) {
    return new SeasonCareerStatsViewModel(apiService.get(), repository.get(), store.get(), appDb.get(), context.get());
  }
}
