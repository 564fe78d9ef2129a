/*
 * Builds TeamInfoViewModel instances from providers of the API service, executors, context and
 * model cache. Unlike the sibling factories, this one places context before the cache in its
 * fields, in its constructor, in create and in the view model's constructor call. Providers are
 * stored untouched until newInstance calls each one's get once. Each get returns a new
 * TeamInfoViewModel.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.teaminfo;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AthleteTeamInfoViewModelFactory implements Factory<TeamInfoViewModel> {
  private final Provider<ApiService> apiService;

  /**
   * Provides AppExecutors despite the field name.
   */
  private final Provider<AppExecutors> repository;

  private final Provider<Context> context;

  private final Provider<ModelCache<CacheEntity>> store;

  public AthleteTeamInfoViewModelFactory(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<Context> context, Provider<ModelCache<CacheEntity>> store) {
    this.apiService = apiService;
    this.repository = repository;
    this.context = context;
    this.store = store;
  }

  @Override
  public TeamInfoViewModel get() {
    return newInstance(apiService, repository, context, store);
  }

  public static AthleteTeamInfoViewModelFactory create(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<Context> context, Provider<ModelCache<CacheEntity>> store) {
    return new AthleteTeamInfoViewModelFactory(apiService, repository, context, store);
  }

  public static TeamInfoViewModel newInstance(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<Context> context, Provider<ModelCache<CacheEntity>> store) {
    // Context comes third and the cache fourth, matching this view model's constructor.
    return new TeamInfoViewModel(apiService.get(), repository.get(), context.get(), store.get());
  }
}
