/*
 * Builds a WatchlistEventsViewModel for dependency injection by holding four providers and
 * unwrapping them only when a view model is requested. The constructor or create stores the
 * providers. get delegates to newInstance, which calls each provider's get once and passes the
 * results in constructor order.
 */
package com.velrotra.android.ui.more.tournaments.injection;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournamentsFactory implements Factory<WatchlistEventsViewModel> {
  private final Provider<ApiService> apiServiceProvider;
  
  private final Provider<ModelCache<CacheEntity>> repositoryProvider;
  
  /**
   * Supplies the AppExecutors that is passed as the third constructor argument.
   */
  private final Provider<AppExecutors> preferencesProvider;
  
  private final Provider<Context> contextProvider;
  
  public TournamentsFactory(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider, Provider<AppExecutors> preferencesProvider, Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public WatchlistEventsViewModel get() {
    // Nothing is cached, so every call builds a fresh view model and asks each provider again.
    return newInstance(this.apiServiceProvider, this.repositoryProvider, this.preferencesProvider, this.contextProvider);
  }
  
  public static TournamentsFactory create(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider, Provider<AppExecutors> preferencesProvider, Provider<Context> contextProvider) {
    return new TournamentsFactory(apiServiceProvider, repositoryProvider, preferencesProvider, contextProvider);
  }
  
  /**
   * Argument order must match the WatchlistEventsViewModel constructor: service, cache, executors,
   * then Context. A provider that returns null passes null straight through.
   */
  public static WatchlistEventsViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider, Provider<AppExecutors> preferencesProvider, Provider<Context> contextProvider) {
    return new WatchlistEventsViewModel(apiServiceProvider.get(), repositoryProvider.get(), preferencesProvider.get(), contextProvider.get());
  }
}
