/*
 * Produces BracketPlayViewModel instances from three providers: ApiService, a ModelCache of
 * CacheEntity and AppExecutors. The fields are set once by the constructor, or by create, which
 * does the same. get delegates to newInstance, which resolves every provider at that moment.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BracketPlayFactory implements Factory<BracketPlayViewModel> {
  private final Provider<ApiService> apiServiceProvider;
  
  private final Provider<ModelCache<CacheEntity>> repositoryProvider;
  
  /**
   * Holds the AppExecutors provider, whose result is passed third to the view model.
   */
  private final Provider<AppExecutors> preferencesProvider;
  
  public BracketPlayFactory(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider, Provider<AppExecutors> preferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }
  
  @Override
  public BracketPlayViewModel get() {
    // No instance is kept, so every call returns a separate view model.
    return newInstance(this.apiServiceProvider, this.repositoryProvider, this.preferencesProvider);
  }
  
  public static BracketPlayFactory create(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider, Provider<AppExecutors> preferencesProvider) {
    return new BracketPlayFactory(apiServiceProvider, repositoryProvider, preferencesProvider);
  }
  
  /**
   * Provider results go to the constructor in the order service, cache, executors, without a null
   * check.
   */
  public static BracketPlayViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider, Provider<AppExecutors> preferencesProvider) {
    return new BracketPlayViewModel(apiServiceProvider.get(), repositoryProvider.get(), preferencesProvider.get());
  }
}
