package com.velrotra.android.ui.more.postfollow;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * The order apiService, context, dataStore, db, preferences is shared by the constructor, create,
 * newInstance and the PostFollowViewModel constructor.
 */
public final class PostFollowFactory implements c_2<PostFollowViewModel> {
  private final a<ApiService> apiService;

  private final a<Context> context;

  private final a<ModelCache<CacheEntity>> dataStore;

  private final a<AppDb> db;

  private final a<AppExecutors> preferences;

  public PostFollowFactory(a<ApiService> apiServiceProvider, a<Context> contextProvider, a<ModelCache<CacheEntity>> dataStoreProvider, a<AppDb> dbProvider, a<AppExecutors> preferencesProvider) {
    this.apiService = apiServiceProvider;
    this.context = contextProvider;
    this.dataStore = dataStoreProvider;
    this.db = dbProvider;
    this.preferences = preferencesProvider;
  }

  public static PostFollowFactory create(a<ApiService> apiServiceProvider, a<Context> contextProvider, a<ModelCache<CacheEntity>> dataStoreProvider, a<AppDb> dbProvider, a<AppExecutors> preferencesProvider) {
    return new PostFollowFactory(apiServiceProvider, contextProvider, dataStoreProvider, dbProvider, preferencesProvider);
  }

  /**
   * Arguments are resolved left to right; a null provider throws NullPointerException when the
   * view model is requested, not when the factory is built.
   */
  public static PostFollowViewModel newInstance(a<ApiService> apiServiceProvider, a<Context> contextProvider, a<ModelCache<CacheEntity>> dataStoreProvider, a<AppDb> dbProvider, a<AppExecutors> preferencesProvider) {
    return new PostFollowViewModel(apiServiceProvider.get(), contextProvider.get(), dataStoreProvider.get(), dbProvider.get(), preferencesProvider.get());
  }

  /**
   * Each call returns a new instance.
   */
  @Override
  public PostFollowViewModel get() {
    return newInstance(this.apiService, this.context, this.dataStore, this.db, this.preferences);
  }
}
