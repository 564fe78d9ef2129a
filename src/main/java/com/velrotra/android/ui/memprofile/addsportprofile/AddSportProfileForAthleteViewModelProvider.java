package com.velrotra.android.ui.memprofile.addsportprofile;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Injection provider class for AddSportProfileForAthleteViewModel
 */
public final class AddSportProfileForAthleteViewModelProvider implements
    c_2<AddSportProfileForAthleteViewModel> {

  private final a<ApiService> apiServiceProvider;
  private final a<AppExecutors> appExecutorsProvider;
  private final a<AppDb> dbProvider;
  private final a<ModelCache<CacheEntity>> cacheProvider;
  private final a<Context> contextProvider;

  /**
   * All five arguments are stored unchecked. A null one throws NullPointerException only when
   * get() reaches it.
   */
  public AddSportProfileForAthleteViewModelProvider(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> appExecutorsProvider,
      a<AppDb> dbProvider,
      a<ModelCache<CacheEntity>> cacheProvider,
      a<Context> contextProvider) {

    this.apiServiceProvider = apiServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbProvider = dbProvider;
    this.cacheProvider = cacheProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * This is the same as calling the constructor, with the same argument order.
   */
  public static AddSportProfileForAthleteViewModelProvider create(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> appExecutorsProvider,
      a<AppDb> dbProvider,
      a<ModelCache<CacheEntity>> cacheProvider,
      a<Context> contextProvider) {

    return new AddSportProfileForAthleteViewModelProvider(
        apiServiceProvider, appExecutorsProvider, dbProvider, cacheProvider, contextProvider);
  }

  /**
   * The get() calls run left to right: api service, executors, db, cache, then context. Their
   * results are passed in that order.
   */
  public static AddSportProfileForAthleteViewModel newInstance(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> appExecutorsProvider,
      a<AppDb> dbProvider,
      a<ModelCache<CacheEntity>> cacheProvider,
      a<Context> contextProvider) {

    return new AddSportProfileForAthleteViewModel(
        apiServiceProvider.get(), appExecutorsProvider.get(), dbProvider.get(),
        cacheProvider.get(), contextProvider.get());
  }

  /**
   * Every call constructs a new view model, and nothing is kept between calls.
   */
  @Override
  public AddSportProfileForAthleteViewModel get() {
    return newInstance(apiServiceProvider, appExecutorsProvider, dbProvider, cacheProvider,
        contextProvider);
  }
}
