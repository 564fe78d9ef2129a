/*
 * Builds PoolPlayViewModel instances from an ApiService provider and a ModelCache of CacheEntity
 * provider. The constructor and create only store the providers. get defers to newInstance, which
 * resolves both and constructs a new view model each time.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoolPlayFactory implements Factory<PoolPlayViewModel> {
  private final Provider<ApiService> apiServiceProvider;
  
  private final Provider<ModelCache<CacheEntity>> repositoryProvider;
  
  public PoolPlayFactory(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public PoolPlayViewModel get() {
    return newInstance(this.apiServiceProvider, this.repositoryProvider);
  }
  
  public static PoolPlayFactory create(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider) {
    return new PoolPlayFactory(apiServiceProvider, repositoryProvider);
  }
  
  /**
   * The result of each provider's get is passed in the order the PoolPlayViewModel constructor
   * takes them, service then cache, without a null check.
   */
  public static PoolPlayViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider) {
    return new PoolPlayViewModel(apiServiceProvider.get(), repositoryProvider.get());
  }
}
