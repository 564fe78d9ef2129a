/*
 * Makes PoolPlayViewModel instances from an ApiService provider and a ModelCache of CacheEntity
 * provider. The providers are only stored until get, which calls newInstance to resolve both and
 * construct a fresh view model each time.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matches;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoolPlayProviderFactory implements Factory<PoolPlayViewModel> {
  private final Provider<ApiService> apiServiceProvider;
  
  private final Provider<ModelCache<CacheEntity>> repositoryProvider;
  
  public PoolPlayProviderFactory(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public PoolPlayViewModel get() {
    return newInstance(this.apiServiceProvider, this.repositoryProvider);
  }
  
  public static PoolPlayProviderFactory create(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider) {
    return new PoolPlayProviderFactory(apiServiceProvider, repositoryProvider);
  }
  
  /**
   * The service result is passed first and the cache result second, matching the constructor.
   * Neither is checked for null.
   */
  public static PoolPlayViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider) {
    return new PoolPlayViewModel(apiServiceProvider.get(), repositoryProvider.get());
  }
}
