/*
 * Builds AddMeasureStatsViewModel instances from four providers: API service, executors, model
 * cache and context. Construction, whether direct or through create, only stores the providers.
 * Resolution happens later inside newInstance, which calls each provider's get once per view model
 * and passes the results in that order. Each get returns a new AddMeasureStatsViewModel because
 * nothing is kept between calls.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeasureStatsViewModelFactory implements Factory<AddMeasureStatsViewModel> {
  private final Provider<ApiService> apiService;

  /**
   * Supplies AppExecutors even though the field is called repository.
   */
  private final Provider<AppExecutors> repository;

  private final Provider<ModelCache<CacheEntity>> store;

  private final Provider<Context> context;

  public MeasureStatsViewModelFactory(Provider<ApiService> apiService, Provider<AppExecutors> repository,
      Provider<ModelCache<CacheEntity>> store, Provider<Context> context) {
    this.apiService = apiService;
    this.repository = repository;
    this.store = store;
    this.context = context;
  }

  @Override
  public AddMeasureStatsViewModel get() {
    return newInstance(apiService, repository, store, context);
  }

  public static MeasureStatsViewModelFactory create(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store, Provider<Context> context) {
    return new MeasureStatsViewModelFactory(apiService, repository, store, context);
  }

  public static AddMeasureStatsViewModel newInstance(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store, Provider<Context> context) {
    // The argument order here must match the parameter order of the view model's constructor.
    return new AddMeasureStatsViewModel(apiService.get(), repository.get(), store.get(), context.get());
  }
}
