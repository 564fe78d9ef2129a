package com.velrotra.android.ui.memprofile.addsportprofile.measurestats;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Produces AddMeasureStatsViewModel, a new one per get(); the providers are stored and asked for
 * their values only inside newInstance.
 */
public final class MeasureStatsViewModelFactory implements c_2<AddMeasureStatsViewModel> {
  private final a<ApiService> apiService;

  private final a<AppExecutors> repository;

  private final a<ModelCache<CacheEntity>> store;

  private final a<Context> context;

  public MeasureStatsViewModelFactory(a<ApiService> apiService, a<AppExecutors> repository,
      a<ModelCache<CacheEntity>> store, a<Context> context) {
    this.apiService = apiService;
    this.repository = repository;
    this.store = store;
    this.context = context;
  }

  @Override
  public AddMeasureStatsViewModel get() {
    return newInstance(apiService, repository, store, context);
  }

  public static MeasureStatsViewModelFactory create(a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store, a<Context> context) {
    return new MeasureStatsViewModelFactory(apiService, repository, store, context);
  }

  /**
   * Takes no AppDb; the repository argument carries the AppExecutors, passed second as the
   * constructor expects.
   */
  public static AddMeasureStatsViewModel newInstance(a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store, a<Context> context) {
    return new AddMeasureStatsViewModel(apiService.get(), repository.get(), store.get(), context.get());
  }
}
