package com.velrotra.android.ui.more.tournaments.injection;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a WatchlistEventsViewModel from four held dependency sources; every get() constructs a
 * fresh view model.
 */
public final class TournamentsFactory implements c_2<WatchlistEventsViewModel> {
  private final a<ApiService> apiServiceProvider;
  
  private final a<ModelCache<CacheEntity>> repositoryProvider;
  
  private final a<AppExecutors> preferencesProvider;
  
  private final a<Context> contextProvider;
  
  public TournamentsFactory(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider, a<AppExecutors> preferencesProvider, a<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public WatchlistEventsViewModel get() {
    // Delegates to newInstance so instance and static callers share one construction path.
    return newInstance(this.apiServiceProvider, this.repositoryProvider, this.preferencesProvider, this.contextProvider);
  }
  
  public static TournamentsFactory create(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider, a<AppExecutors> preferencesProvider, a<Context> contextProvider) {
    return new TournamentsFactory(apiServiceProvider, repositoryProvider, preferencesProvider, contextProvider);
  }
  
  /**
   * Each argument's get() is called on every invocation, and results go straight into the
   * constructor; argument order must match WatchlistEventsViewModel's, with Context last.
   */
  public static WatchlistEventsViewModel newInstance(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider, a<AppExecutors> preferencesProvider, a<Context> contextProvider) {
    return new WatchlistEventsViewModel(apiServiceProvider.get(), repositoryProvider.get(), preferencesProvider.get(), contextProvider.get());
  }
}
