/*
 * Builds PostFollowViewModel instances from five providers: ApiService, Context, ModelCache, AppDb
 * and AppExecutors. create stores them in a factory; get passes them to newInstance, which calls
 * get on each and hands the results to the view model constructor. The constructor order differs
 * from the other factories in this package tree, so each newInstance call must match this view
 * model's own parameter list.
 */
package com.velrotra.android.ui.more.postfollow;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostFollowFactory implements Factory<PostFollowViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<Context> context;

  private final Provider<ModelCache<CacheEntity>> dataStore;

  private final Provider<AppDb> db;

  /**
   * Supplies the AppExecutors argument, which goes last to the view model constructor.
   */
  private final Provider<AppExecutors> preferences;

  public PostFollowFactory(Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider, Provider<AppDb> dbProvider, Provider<AppExecutors> preferencesProvider) {
    this.apiService = apiServiceProvider;
    this.context = contextProvider;
    this.dataStore = dataStoreProvider;
    this.db = dbProvider;
    this.preferences = preferencesProvider;
  }

  public static PostFollowFactory create(Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider, Provider<AppDb> dbProvider, Provider<AppExecutors> preferencesProvider) {
    return new PostFollowFactory(apiServiceProvider, contextProvider, dataStoreProvider, dbProvider, preferencesProvider);
  }

  /**
   * Providers are resolved left to right, from api service through to AppExecutors. If any of them
   * throws, the later providers are not called and no view model is returned.
   */
  public static PostFollowViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider, Provider<AppDb> dbProvider, Provider<AppExecutors> preferencesProvider) {
    return new PostFollowViewModel(apiServiceProvider.get(), contextProvider.get(), dataStoreProvider.get(), dbProvider.get(), preferencesProvider.get());
  }

  @Override
  public PostFollowViewModel get() {
    return newInstance(this.apiService, this.context, this.dataStore, this.db, this.preferences);
  }
}
