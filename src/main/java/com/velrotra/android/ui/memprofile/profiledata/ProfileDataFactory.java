/*
 * Builds AchievementsViewModel instances from providers of context, API service, executors, model
 * cache and database. Context comes first here, in the constructor, in create, in newInstance and
 * in the view model's constructor call, unlike the declaration order of the fields. The providers
 * are only stored at construction; newInstance calls each provider's get once and passes the
 * results in that order. Every get yields a new AchievementsViewModel.
 */
package com.velrotra.android.ui.memprofile.profiledata;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileDataFactory implements Factory<AchievementsViewModel> {
  private final Provider<ApiService> apiService;

  /**
   * Holds the AppExecutors provider despite the repository name.
   */
  private final Provider<AppExecutors> repository;

  private final Provider<ModelCache<CacheEntity>> store;

  private final Provider<AppDb> appDb;

  private final Provider<Context> context;

  public ProfileDataFactory(Provider<Context> context, Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store, Provider<AppDb> appDb) {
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

  public static ProfileDataFactory create(Provider<Context> context, Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store, Provider<AppDb> appDb) {
    return new ProfileDataFactory(context, apiService, repository, store, appDb);
  }

  public static AchievementsViewModel newInstance(Provider<Context> context, Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store, Provider<AppDb> appDb) {
    // The argument order must match AchievementsViewModel's constructor, which takes context
    // first.
    return new AchievementsViewModel(context.get(), apiService.get(), repository.get(), store.get(), appDb.get());
  }
}
