package com.velrotra.android.ui.memprofile.addsportprofile.teamcoachdetail;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Despite the class name, it builds AddSportProfileViewModel, one new instance per get();
 * providers are read at that time.
 */
public final class TeamCoachDetailViewModelFactory implements c_2<AddSportProfileViewModel> {
  private final a<ApiService> apiService;

  private final a<AppExecutors> repository;

  private final a<ModelCache<CacheEntity>> store;

  private final a<Context> context;

  public TeamCoachDetailViewModelFactory(a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store, a<Context> context) {
    this.apiService = apiService;
    this.repository = repository;
    this.store = store;
    this.context = context;
  }

  @Override
  public AddSportProfileViewModel get() {
    return newInstance(apiService, repository, store, context);
  }

  public static TeamCoachDetailViewModelFactory create(a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store, a<Context> context) {
    return new TeamCoachDetailViewModelFactory(apiService, repository, store, context);
  }

  /**
   * Four dependencies and no AppDb; argument order follows the AddSportProfileViewModel
   * constructor, with the executors supplied by the provider named repository.
   */
  public static AddSportProfileViewModel newInstance(a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store, a<Context> context) {
    return new AddSportProfileViewModel(apiService.get(), repository.get(), store.get(), context.get());
  }
}
