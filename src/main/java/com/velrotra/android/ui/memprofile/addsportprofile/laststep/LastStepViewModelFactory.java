package com.velrotra.android.ui.memprofile.addsportprofile.laststep;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a fresh LastStepViewModel on every get(). It keeps the providers themselves, so each
 * dependency is fetched when get() runs, not when the factory is made.
 */
public final class LastStepViewModelFactory implements c_2<LastStepViewModel> {
  private final a<ApiService> apiService;

  private final a<AppExecutors> repository;

  private final a<ModelCache<CacheEntity>> store;

  private final a<AppDb> appDb;

  private final a<Context> context;

  public LastStepViewModelFactory(a<ApiService> apiService, a<AppExecutors> repository,
      a<ModelCache<CacheEntity>> store, a<AppDb> appDb, a<Context> context) {
    this.apiService = apiService;
    this.repository = repository;
    this.store = store;
    this.appDb = appDb;
    this.context = context;
  }

  @Override
  public LastStepViewModel get() {
    return newInstance(apiService, repository, store, appDb, context);
  }

  public static LastStepViewModelFactory create(a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store, a<AppDb> appDb,
      a<Context> context) {
    return new LastStepViewModelFactory(apiService, repository, store, appDb, context);
  }

  /**
   * Static so a view model can be built from providers without a factory instance; the provider
   * named repository supplies the AppExecutors.
   */
  public static LastStepViewModel newInstance(a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store, a<AppDb> appDb,
      a<Context> context) {
    return new LastStepViewModel(apiService.get(), repository.get(), store.get(), appDb.get(), context.get());
  }
}
