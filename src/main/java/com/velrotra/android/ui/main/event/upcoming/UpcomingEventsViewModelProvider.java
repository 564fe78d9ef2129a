/*
 * Builds UpcomingEventsViewModel objects for Dagger from four stored providers: a Context, an
 * ApiService, AppExecutors and a ModelCache of CacheEntity. The create method only wraps the
 * providers in a new factory. The get method passes them to the static newInstance, which pulls
 * one value from each provider and hands them to the view model constructor. Each get call
 * constructs a fresh view model, so whether any dependency is shared depends only on what the
 * providers return.
 */
package com.velrotra.android.ui.main.event.upcoming;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injection provider class for UpcomingEventsViewModel
 */
public final class UpcomingEventsViewModelProvider implements
    Factory<UpcomingEventsViewModel> {

  /**
   * The providers themselves are held, not their values, so nothing is resolved until get or
   * newInstance runs.
   */
  private final Provider<Context> contextProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<ModelCache<CacheEntity>> cacheProvider;

  public UpcomingEventsViewModelProvider(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider) {

    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.cacheProvider = cacheProvider;
  }

  public static UpcomingEventsViewModelProvider create(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider) {

    return new UpcomingEventsViewModelProvider(
        contextProvider, apiServiceProvider, appExecutorsProvider, cacheProvider);
  }

  public static UpcomingEventsViewModel newInstance(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider) {

    // Provider values are fetched left to right in the view model constructor's order: context,
    // API service, executors, cache.
    return new UpcomingEventsViewModel(
        contextProvider.get(), apiServiceProvider.get(),
        appExecutorsProvider.get(), cacheProvider.get());

  }

  @Override
  public UpcomingEventsViewModel get() {
    return newInstance(
        contextProvider,
        apiServiceProvider, appExecutorsProvider,
        cacheProvider);
  }
}
