/*
 * Produces AddSportProfileViewModel objects, whatever the class name suggests, from providers of
 * the API service, executors, model cache and context. The providers are stored at construction,
 * or through create, and are resolved only inside newInstance. That method calls each provider's
 * get once and passes the results in that order. Each get therefore returns a new
 * AddSportProfileViewModel.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.teamcoachdetail;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeamCoachDetailViewModelFactory implements Factory<AddSportProfileViewModel> {
  private final Provider<ApiService> apiService;

  /**
   * Supplies AppExecutors, not a repository type.
   */
  private final Provider<AppExecutors> repository;

  private final Provider<ModelCache<CacheEntity>> store;

  private final Provider<Context> context;

  public TeamCoachDetailViewModelFactory(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store, Provider<Context> context) {
    this.apiService = apiService;
    this.repository = repository;
    this.store = store;
    this.context = context;
  }

  @Override
  public AddSportProfileViewModel get() {
    return newInstance(apiService, repository, store, context);
  }

  public static TeamCoachDetailViewModelFactory create(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store, Provider<Context> context) {
    return new TeamCoachDetailViewModelFactory(apiService, repository, store, context);
  }

  public static AddSportProfileViewModel newInstance(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store, Provider<Context> context) {
    // The type built here is AddSportProfileViewModel, so callers of get receive that type.
    return new AddSportProfileViewModel(apiService.get(), repository.get(), store.get(), context.get());
  }
}
