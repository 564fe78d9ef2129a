package com.velrotra.android.ui.fanmember;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a FanMemberViewModel from five held sources; none is read until get() runs, so a null
 * source fails only then.
 */
@SuppressWarnings("all")
public final class FanMemberFactory implements c_2<FanMemberViewModel> {
  private final a<ApiService> apiService;

  private final a<AppExecutors> authManager;

  private final a<Context> context;

  private final a<ModelCache<CacheEntity>> eventStore;

  private final a<AppDb> database;

  public FanMemberFactory(a<ApiService> apiService, a<AppExecutors> authManager,
      a<Context> context, a<ModelCache<CacheEntity>> eventStore,
      a<AppDb> database) {
    this.apiService = apiService;
    this.authManager = authManager;
    this.context = context;
    this.eventStore = eventStore;
    this.database = database;
  }

  public static FanMemberFactory create(a<ApiService> apiService,
      a<AppExecutors> authManager, a<Context> context,
      a<ModelCache<CacheEntity>> eventStore, a<AppDb> database) {
    return new FanMemberFactory(apiService, authManager, context, eventStore, database);
  }

  public static FanMemberViewModel newInstance(a<ApiService> apiService,
      a<AppExecutors> authManager, a<Context> context,
      a<ModelCache<CacheEntity>> eventStore, a<AppDb> database) {
    // Arguments follow the FanMemberViewModel constructor order: API, executors, context, cache,
    // database. Each source is read once per call.
    return new FanMemberViewModel(apiService.get(), authManager.get(), context.get(), eventStore.get(), database.get());
  }

  /**
   * Each call returns a distinct view model; nothing is cached.
   */
  @Override
  public FanMemberViewModel get() {
    return newInstance(apiService, authManager, context, eventStore, database);
  }
}
