/*
 * Creates TournamentDetailsViewModel instances from two providers, an ApiService and a ModelCache
 * of CacheEntity. The providers are stored at construction and resolved only inside newInstance,
 * which get calls on every request, so each call yields a new view model.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournamentDetailsFactory implements Factory<TournamentDetailsViewModel> {
  private final Provider<ApiService> apiServiceProvider;
  
  private final Provider<ModelCache<CacheEntity>> repositoryProvider;
  
  public TournamentDetailsFactory(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public TournamentDetailsViewModel get() {
    return newInstance(this.apiServiceProvider, this.repositoryProvider);
  }
  
  public static TournamentDetailsFactory create(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider) {
    return new TournamentDetailsFactory(apiServiceProvider, repositoryProvider);
  }
  
  /**
   * Calls each provider's get once and passes the results in constructor order, service before
   * cache. The results are not checked for null.
   */
  public static TournamentDetailsViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider) {
    return new TournamentDetailsViewModel(apiServiceProvider.get(), repositoryProvider.get());
  }
}
