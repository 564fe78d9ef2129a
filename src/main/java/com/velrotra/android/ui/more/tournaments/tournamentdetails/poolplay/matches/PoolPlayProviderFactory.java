package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matches;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a PoolPlayProviderViewModel from the held ApiService and cache sources; each get() yields
 * a new instance.
 */
public final class PoolPlayProviderFactory implements c_2<PoolPlayProviderViewModel> {
  private final a<ApiService> apiServiceProvider;
  
  private final a<ModelCache<CacheEntity>> repositoryProvider;
  
  public PoolPlayProviderFactory(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public PoolPlayProviderViewModel get() {
    // Same construction path as the static newInstance.
    return newInstance(this.apiServiceProvider, this.repositoryProvider);
  }
  
  public static PoolPlayProviderFactory create(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider) {
    return new PoolPlayProviderFactory(apiServiceProvider, repositoryProvider);
  }
  
  /**
   * Both arguments are resolved at call time, ApiService first, matching the constructor.
   */
  public static PoolPlayProviderViewModel newInstance(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider) {
    return new PoolPlayProviderViewModel(apiServiceProvider.get(), repositoryProvider.get());
  }
}
