package com.velrotra.android.ui.fanofmem;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a FanOfMemberViewModel from five held sources; storing them checks nothing, so a null
 * source surfaces only inside get().
 */
@SuppressWarnings("all")
public final class FanOfMemFactory implements c_2<FanOfMemberViewModel> {
  private final a<ApiService> apiService;

  private final a<AppExecutors> authManager;

  private final a<Context> context;

  private final a<ModelCache<CacheEntity>> eventStore;

  private final a<AppDb> database;

  public FanOfMemFactory(a<ApiService> apiService, a<AppExecutors> authManager,
      a<Context> context, a<ModelCache<CacheEntity>> eventStore,
      a<AppDb> database) {
    this.apiService = apiService;
    this.authManager = authManager;
    this.context = context;
    this.eventStore = eventStore;
    this.database = database;
  }

  public static FanOfMemFactory create(a<ApiService> apiService,
      a<AppExecutors> authManager, a<Context> context,
      a<ModelCache<CacheEntity>> eventStore, a<AppDb> database) {
    return new FanOfMemFactory(apiService, authManager, context, eventStore, database);
  }

  public static FanOfMemberViewModel newInstance(a<ApiService> apiService,
      a<AppExecutors> authManager, a<Context> context,
      a<ModelCache<CacheEntity>> eventStore, a<AppDb> database) {
    // Arguments follow the FanOfMemberViewModel constructor order: API, executors, context, cache,
    // database. All five sources are read on every call.
    return new FanOfMemberViewModel(apiService.get(), authManager.get(), context.get(), eventStore.get(), database.get());
  }

  /**
   * A fresh view model per call; no instance is retained.
   */
  @Override
  public FanOfMemberViewModel get() {
    return newInstance(apiService, authManager, context, eventStore, database);
  }
}
