/*
 * Creates BasicSportProfileViewModel instances for Dagger from five providers: ApiService,
 * AppExecutors, a ModelCache of CacheEntity, a Context and an AppDb. The create method and the
 * constructor only keep the providers. The get method forwards them to the static newInstance,
 * which asks each provider for a value and passes the five results to the view model constructor.
 * Each get call therefore builds a new view model.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.basic;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injection provider class for BasicSportProfileViewModel
 */
public final class BasicSportProfileViewModelProvider implements
    Factory<BasicSportProfileViewModel> {

  private final Provider<ApiService> apiServiceProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<ModelCache<CacheEntity>> cacheProvider;
  private final Provider<Context> contextProvider;
  /**
   * The database provider is kept last to match its position in the constructor, in newInstance
   * and in the view model's constructor.
   */
  private final Provider<AppDb> dbProvider;

  public BasicSportProfileViewModelProvider(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<Context> contextProvider,
      Provider<AppDb> dbProvider) {

    this.apiServiceProvider = apiServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.cacheProvider = cacheProvider;
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
  }

  public static BasicSportProfileViewModelProvider create(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<Context> contextProvider,
      Provider<AppDb> dbProvider) {

    return new BasicSportProfileViewModelProvider(
        apiServiceProvider, appExecutorsProvider, cacheProvider, contextProvider, dbProvider);
  }

  public static BasicSportProfileViewModel newInstance(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<Context> contextProvider,
      Provider<AppDb> dbProvider) {

    // Values are resolved in the order API service, executors, cache, context, database; an
    // exception from any provider stops construction before the view model exists.
    return new BasicSportProfileViewModel(
        apiServiceProvider.get(), appExecutorsProvider.get(), cacheProvider.get(),
        contextProvider.get(), dbProvider.get());
  }

  @Override
  public BasicSportProfileViewModel get() {
    // Returns a new view model on each call, and the factory holds no built instance.
    return newInstance(apiServiceProvider, appExecutorsProvider, cacheProvider, contextProvider,
        dbProvider);
  }
}
