package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a PoolPlayViewModel from the held ApiService and cache sources; each get() yields a new
 * instance.
 */
public final class PoolPlayFactory implements c_2<PoolPlayViewModel> {
  private final a<ApiService> apiServiceProvider;
  
  private final a<ModelCache<CacheEntity>> repositoryProvider;
  
  public PoolPlayFactory(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public PoolPlayViewModel get() {
    // Same construction path as the static newInstance.
    return newInstance(this.apiServiceProvider, this.repositoryProvider);
  }
  
  public static PoolPlayFactory create(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider) {
    return new PoolPlayFactory(apiServiceProvider, repositoryProvider);
  }
  
  /**
   * Resolves both sources per call, in constructor order: ApiService, then cache.
   */
  public static PoolPlayViewModel newInstance(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider) {
    return new PoolPlayViewModel(apiServiceProvider.get(), repositoryProvider.get());
  }
}
