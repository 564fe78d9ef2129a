package com.velrotra.android.ui.memprofile.addsportprofile.teaminfo;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds TeamInfoViewModel, a new one per get(). Context comes before the cache here, unlike the
 * sibling factories.
 */
public final class AthleteTeamInfoViewModelFactory implements c_2<TeamInfoViewModel> {
  private final a<ApiService> apiService;

  private final a<AppExecutors> repository;

  private final a<Context> context;

  private final a<ModelCache<CacheEntity>> store;

  public AthleteTeamInfoViewModelFactory(a<ApiService> apiService,
      a<AppExecutors> repository, a<Context> context, a<ModelCache<CacheEntity>> store) {
    this.apiService = apiService;
    this.repository = repository;
    this.context = context;
    this.store = store;
  }

  @Override
  public TeamInfoViewModel get() {
    return newInstance(apiService, repository, context, store);
  }

  public static AthleteTeamInfoViewModelFactory create(a<ApiService> apiService,
      a<AppExecutors> repository, a<Context> context, a<ModelCache<CacheEntity>> store) {
    return new AthleteTeamInfoViewModelFactory(apiService, repository, context, store);
  }

  /**
   * The TeamInfoViewModel constructor takes context third and the cache fourth; create() and this
   * factory's constructor use the same order.
   */
  public static TeamInfoViewModel newInstance(a<ApiService> apiService,
      a<AppExecutors> repository, a<Context> context, a<ModelCache<CacheEntity>> store) {
    return new TeamInfoViewModel(apiService.get(), repository.get(), context.get(), store.get());
  }
}
