package com.velrotra.android.ui.more.tournaments.tournamentdetails;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a TournamentDetailsViewModel from the held ApiService and cache sources; each get()
 * yields a new instance.
 */
public final class TournamentDetailsFactory implements c_2<TournamentDetailsViewModel> {
  private final a<ApiService> apiServiceProvider;
  
  private final a<ModelCache<CacheEntity>> repositoryProvider;
  
  public TournamentDetailsFactory(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public TournamentDetailsViewModel get() {
    // Same construction path as the static newInstance.
    return newInstance(this.apiServiceProvider, this.repositoryProvider);
  }
  
  public static TournamentDetailsFactory create(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider) {
    return new TournamentDetailsFactory(apiServiceProvider, repositoryProvider);
  }
  
  /**
   * Resolves both arguments at call time in constructor order: ApiService, then the CacheEntity
   * cache.
   */
  public static TournamentDetailsViewModel newInstance(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider) {
    return new TournamentDetailsViewModel(apiServiceProvider.get(), repositoryProvider.get());
  }
}
