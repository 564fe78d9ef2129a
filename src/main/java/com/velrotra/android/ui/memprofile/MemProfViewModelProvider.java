/*
 * Builds MemProfViewModel instances for Dagger from six providers: ApiService, AppExecutors,
 * Context, a ModelCache of CacheEntity, AppDb and AnalyticsTracker2. The create method and the
 * constructor only store the providers. The get method delegates to the static newInstance, which
 * calls get on each provider in turn and passes the results to the view model constructor. Because
 * newInstance uses new, each get returns a distinct view model; whether the dependencies are
 * shared depends on the providers' own scoping.
 */
package com.velrotra.android.ui.memprofile;

import android.content.Context;

import com.velrotra.android.analytics.AnalyticsTracker2;
import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injection provider class for MemProfViewModel
 */
public final class MemProfViewModelProvider implements Factory<MemProfViewModel> {

  private final Provider<ApiService> apiServiceProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<Context> contextProvider;
  private final Provider<ModelCache<CacheEntity>> cacheProvider;
  private final Provider<AppDb> dbProvider;
  /**
   * The tracker is held as a provider like the rest, so it is requested only when a view model is
   * built.
   */
  private final Provider<AnalyticsTracker2> analyticsTrackerProvider;

  public MemProfViewModelProvider(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<Context> contextProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<AppDb> dbProvider,
      Provider<AnalyticsTracker2> analyticsTrackerProvider) {

    this.apiServiceProvider = apiServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
    this.dbProvider = dbProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * A static counterpart of the constructor that returns a factory around the same six providers
   * without resolving any of them.
   */
  public static MemProfViewModelProvider create(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<Context> contextProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<AppDb> dbProvider, Provider<AnalyticsTracker2> analyticsTrackerProvider) {

    return new MemProfViewModelProvider(
        apiServiceProvider, appExecutorsProvider, contextProvider, cacheProvider, dbProvider
        , analyticsTrackerProvider);
  }

  public static MemProfViewModel newInstance(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<Context> contextProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<AppDb> dbProvider, Provider<AnalyticsTracker2> analyticsTrackerProvider) {

    // The argument order must match MemProfViewModel's constructor: API service, executors,
    // context, cache, database, analytics tracker.
    return new MemProfViewModel(apiServiceProvider.get(), appExecutorsProvider.get(),
        contextProvider.get(),
        cacheProvider.get(), dbProvider.get(), analyticsTrackerProvider.get());
  }

  @Override
  public MemProfViewModel get() {
    return newInstance(apiServiceProvider, appExecutorsProvider,
        contextProvider, cacheProvider, dbProvider, analyticsTrackerProvider);
  }
}
