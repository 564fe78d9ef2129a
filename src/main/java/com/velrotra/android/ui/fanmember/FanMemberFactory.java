/*
 * Produces FanMemberViewModel instances from five providers: apiService, authManager (typed
 * AppExecutors), context, eventStore and database (typed AppDb). The fields, the constructor,
 * create and newInstance all use this same order. The constructor stores the providers without
 * checks. get() passes them to the static newInstance, which resolves each and passes the values
 * by position to the view model constructor.
 */
package com.velrotra.android.ui.fanmember;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class FanMemberFactory implements Factory<FanMemberViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<AppExecutors> authManager;

  private final Provider<Context> context;

  private final Provider<ModelCache<CacheEntity>> eventStore;

  private final Provider<AppDb> database;

  /**
   * Only references are stored; a null provider is not detected until get() dereferences it.
   */
  public FanMemberFactory(Provider<ApiService> apiService, Provider<AppExecutors> authManager,
      Provider<Context> context, Provider<ModelCache<CacheEntity>> eventStore,
      Provider<AppDb> database) {
    this.apiService = apiService;
    this.authManager = authManager;
    this.context = context;
    this.eventStore = eventStore;
    this.database = database;
  }

  public static FanMemberFactory create(Provider<ApiService> apiService,
      Provider<AppExecutors> authManager, Provider<Context> context,
      Provider<ModelCache<CacheEntity>> eventStore, Provider<AppDb> database) {
    return new FanMemberFactory(apiService, authManager, context, eventStore, database);
  }

  public static FanMemberViewModel newInstance(Provider<ApiService> apiService,
      Provider<AppExecutors> authManager, Provider<Context> context,
      Provider<ModelCache<CacheEntity>> eventStore, Provider<AppDb> database) {
    // Resolved left to right, from apiService to database; the Context passed is whatever the
    // context provider yields at call time, and an exception from any provider stops the build.
    return new FanMemberViewModel(apiService.get(), authManager.get(), context.get(), eventStore.get(), database.get());
  }

  @Override
  public FanMemberViewModel get() {
    // Each call creates a new view model from fresh provider results.
    return newInstance(apiService, authManager, context, eventStore, database);
  }
}
