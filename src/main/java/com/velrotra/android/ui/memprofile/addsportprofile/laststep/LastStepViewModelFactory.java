/*
 * Builds LastStepViewModel instances from five providers that this factory holds. The constructor
 * and the static create only store the providers and call none of them. Each get call passes them
 * to newInstance, which calls every provider's get once and gives the results to a new
 * LastStepViewModel in this order: API service, executors, model cache, database, context. Nothing
 * is cached here, so each get returns a fresh view model.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.laststep;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastStepViewModelFactory implements Factory<LastStepViewModel> {
  private final Provider<ApiService> apiService;

  /**
   * Supplies the AppExecutors instance, even though the field is called repository.
   */
  private final Provider<AppExecutors> repository;

  private final Provider<ModelCache<CacheEntity>> store;

  private final Provider<AppDb> appDb;

  private final Provider<Context> context;

  public LastStepViewModelFactory(Provider<ApiService> apiService, Provider<AppExecutors> repository,
      Provider<ModelCache<CacheEntity>> store, Provider<AppDb> appDb, Provider<Context> context) {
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

  /**
   * Static equivalent of the constructor; it also leaves the providers unresolved until get is
   * called.
   */
  public static LastStepViewModelFactory create(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store, Provider<AppDb> appDb,
      Provider<Context> context) {
    return new LastStepViewModelFactory(apiService, repository, store, appDb, context);
  }

  public static LastStepViewModel newInstance(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store, Provider<AppDb> appDb,
      Provider<Context> context) {
    // If any provider's get throws, the exception propagates and no view model is created.
    return new LastStepViewModel(apiService.get(), repository.get(), store.get(), appDb.get(), context.get());
  }
}
