/*
 * Supplies NewsFeedViewModel instances to Dagger from providers of a ModelCache, an ApiService,
 * AppExecutors and an AppDb. The static create wraps the four providers in a factory. The get
 * method forwards them to newInstance, which resolves each one and calls the view model
 * constructor. A new view model is built on every get call.
 */
package com.velrotra.android.ui.main.newsfeed;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injection provider class for NewsFeedViewModel
 */
public final class NewsFeedViewModelProvider implements Factory<NewsFeedViewModel> {

  /**
   * These providers follow the NewsFeedViewModel constructor's order, with the cache first and the
   * database last.
   */
  private final Provider<ModelCache<CacheEntity>> cacheProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<AppDb> dbProvider;

  public NewsFeedViewModelProvider(
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDb> dbProvider) {

    this.cacheProvider = cacheProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbProvider = dbProvider;
  }

  public static NewsFeedViewModelProvider create(
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDb> dbProvider) {

    return new NewsFeedViewModelProvider(
        cacheProvider, apiServiceProvider, appExecutorsProvider, dbProvider);
  }

  public static NewsFeedViewModel newInstance(
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDb> dbProvider) {

    // Each provider's get runs once per call here, in the order cache, API service, executors,
    // database; an exception from any of them ends construction.
    return new NewsFeedViewModel(
        cacheProvider.get(), apiServiceProvider.get(),
        appExecutorsProvider.get(), dbProvider.get());
  }

  @Override
  public NewsFeedViewModel get() {
    return newInstance(
        cacheProvider,
        apiServiceProvider, appExecutorsProvider,
        dbProvider);
  }
}
