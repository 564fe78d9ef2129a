/*
 * Creates BracketMatchesViewModel instances from an ApiService provider and a ModelCache of
 * CacheEntity provider. get forwards the stored providers to newInstance, so a new view model is
 * built on each call and both providers are queried again each time.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BracketPlayMembersFactory implements Factory<BracketMatchesViewModel> {
  private final Provider<ApiService> apiServiceProvider;
  
  private final Provider<ModelCache<CacheEntity>> repositoryProvider;
  
  public BracketPlayMembersFactory(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public BracketMatchesViewModel get() {
    return newInstance(this.apiServiceProvider, this.repositoryProvider);
  }
  
  public static BracketPlayMembersFactory create(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider) {
    return new BracketPlayMembersFactory(apiServiceProvider, repositoryProvider);
  }
  
  /**
   * Both providers are resolved here, once per view model, and passed service first, cache second.
   * A null result is passed on unchanged.
   */
  public static BracketMatchesViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider) {
    return new BracketMatchesViewModel(apiServiceProvider.get(), repositoryProvider.get());
  }
}
