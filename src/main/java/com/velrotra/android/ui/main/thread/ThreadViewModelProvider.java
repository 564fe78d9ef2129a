/*
 * Creates ThreadViewModel instances for Dagger from five providers: Context, ApiService,
 * AppExecutors, AppDb and a ModelCache of CacheEntity. The providers are stored at construction,
 * through create or the public constructor, and get forwards them to the static newInstance. That
 * method resolves each provider once and passes the five values to the view model constructor in
 * the same order, so each get call produces a fresh view model.
 */
package com.velrotra.android.ui.main.thread;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injection provider class for ThreadViewModel
 */
public final class ThreadViewModelProvider implements Factory<ThreadViewModel> {

  /**
   * The field order matches the parameter order of the constructor and newInstance, which follows
   * ThreadViewModel's constructor.
   */
  private final Provider<Context> contextProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<AppDb> dbProvider;
  private final Provider<ModelCache<CacheEntity>> cacheProvider;

  public ThreadViewModelProvider(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDb> dbProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider) {

    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbProvider = dbProvider;
    this.cacheProvider = cacheProvider;
  }

  public static ThreadViewModelProvider create(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDb> dbProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider) {

    return new ThreadViewModelProvider(
        contextProvider, apiServiceProvider, appExecutorsProvider, dbProvider, cacheProvider);
  }

  public static ThreadViewModel newInstance(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDb> dbProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider) {

    // Values are drawn in the order context, API service, executors, database, cache; if a
    // provider throws, the later ones are not reached.
    return new ThreadViewModel(
        contextProvider.get(), apiServiceProvider.get(),
        appExecutorsProvider.get(), dbProvider.get(), cacheProvider.get());
  }

  @Override
  public ThreadViewModel get() {
    return newInstance(
        contextProvider,
        apiServiceProvider, appExecutorsProvider,
        dbProvider, cacheProvider);
  }
}
