package com.velrotra.android.ui.memprofile.profiledata;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds AchievementsViewModel, a new one for each get(). Context is the first argument
 * throughout, unlike most factories in this package tree.
 */
public final class ProfileDataFactory implements c_2<AchievementsViewModel> {
  private final a<ApiService> apiService;

  private final a<AppExecutors> repository;

  private final a<ModelCache<CacheEntity>> store;

  private final a<AppDb> appDb;

  private final a<Context> context;

  public ProfileDataFactory(a<Context> context, a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store, a<AppDb> appDb) {
    this.context = context;
    this.apiService = apiService;
    this.repository = repository;
    this.store = store;
    this.appDb = appDb;
  }

  @Override
  public AchievementsViewModel get() {
    return newInstance(context, apiService, repository, store, appDb);
  }

  public static ProfileDataFactory create(a<Context> context, a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store, a<AppDb> appDb) {
    return new ProfileDataFactory(context, apiService, repository, store, appDb);
  }

  /**
   * Providers are read only here, so the five dependencies, including AppDb, are whatever the
   * providers give at build time.
   */
  public static AchievementsViewModel newInstance(a<Context> context, a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store, a<AppDb> appDb) {
    return new AchievementsViewModel(context.get(), apiService.get(), repository.get(), store.get(), appDb.get());
  }
}
