package com.velrotra.android.ui.memprofile.addsportprofile.basic;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Injection provider class for BasicSportProfileViewModel
 */
public final class BasicSportProfileViewModelProvider implements
    c_2<BasicSportProfileViewModel> {

  private final a<ApiService> apiServiceProvider;
  private final a<AppExecutors> appExecutorsProvider;
  private final a<ModelCache<CacheEntity>> cacheProvider;
  private final a<Context> contextProvider;
  private final a<AppDb> dbProvider;

  /**
   * All five arguments are stored unchecked. A null one throws NullPointerException only when
   * get() reaches it.
   */
  public BasicSportProfileViewModelProvider(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> appExecutorsProvider,
      a<ModelCache<CacheEntity>> cacheProvider,
      a<Context> contextProvider,
      a<AppDb> dbProvider) {

    this.apiServiceProvider = apiServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.cacheProvider = cacheProvider;
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
  }

  /**
   * This is the same as calling the constructor, with the same argument order.
   */
  public static BasicSportProfileViewModelProvider create(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> appExecutorsProvider,
      a<ModelCache<CacheEntity>> cacheProvider,
      a<Context> contextProvider,
      a<AppDb> dbProvider) {

    return new BasicSportProfileViewModelProvider(
        apiServiceProvider, appExecutorsProvider, cacheProvider, contextProvider, dbProvider);
  }

  /**
   * The get() calls run left to right: api service, executors, cache, context, then db last. Their
   * results are passed in that order.
   */
  public static BasicSportProfileViewModel newInstance(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> appExecutorsProvider,
      a<ModelCache<CacheEntity>> cacheProvider,
      a<Context> contextProvider,
      a<AppDb> dbProvider) {

    return new BasicSportProfileViewModel(
        apiServiceProvider.get(), appExecutorsProvider.get(), cacheProvider.get(),
        contextProvider.get(), dbProvider.get());
  }

  /**
   * Every call constructs a new view model, and nothing is kept between calls.
   */
  @Override
  public BasicSportProfileViewModel get() {
    return newInstance(apiServiceProvider, appExecutorsProvider, cacheProvider, contextProvider,
        dbProvider);
  }
}
