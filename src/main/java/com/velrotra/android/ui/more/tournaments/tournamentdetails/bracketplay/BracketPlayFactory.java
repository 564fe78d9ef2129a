package com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a BracketPlayViewModel from three held sources; each get() constructs a new one.
 */
public final class BracketPlayFactory implements c_2<BracketPlayViewModel> {
  private final a<ApiService> apiServiceProvider;
  
  private final a<ModelCache<CacheEntity>> repositoryProvider;
  
  private final a<AppExecutors> preferencesProvider;
  
  public BracketPlayFactory(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider, a<AppExecutors> preferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }
  
  @Override
  public BracketPlayViewModel get() {
    // Forwards the held sources unchanged to newInstance.
    return newInstance(this.apiServiceProvider, this.repositoryProvider, this.preferencesProvider);
  }
  
  public static BracketPlayFactory create(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider, a<AppExecutors> preferencesProvider) {
    return new BracketPlayFactory(apiServiceProvider, repositoryProvider, preferencesProvider);
  }
  
  /**
   * Arguments are resolved left to right; the AppExecutors from preferencesProvider must stay
   * third to match BracketPlayViewModel's constructor.
   */
  public static BracketPlayViewModel newInstance(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider, a<AppExecutors> preferencesProvider) {
    return new BracketPlayViewModel(apiServiceProvider.get(), repositoryProvider.get(), preferencesProvider.get());
  }
}
