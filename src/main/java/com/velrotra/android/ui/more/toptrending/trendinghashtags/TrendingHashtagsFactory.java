/*
 * Builds TrendingHashtagsViewModel instances from ApiService, AppExecutors and ModelCache
 * providers. create stores the providers; get hands them to newInstance, which resolves each one
 * and constructs a new view model, so repeated get calls never share an instance through this
 * factory.
 */
package com.velrotra.android.ui.more.toptrending.trendinghashtags;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrendingHashtagsFactory implements Factory<TrendingHashtagsViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<ModelCache<CacheEntity>> dataStore;

  /**
   * Supplies the AppExecutors argument, passed second to the view model constructor.
   */
  private final Provider<AppExecutors> preferences;

  public TrendingHashtagsFactory(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    this.apiService = apiServiceProvider;
    this.preferences = preferencesProvider;
    this.dataStore = dataStoreProvider;
  }

  public static TrendingHashtagsFactory create(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    return new TrendingHashtagsFactory(apiServiceProvider, preferencesProvider, dataStoreProvider);
  }

  /**
   * Resolves the api service, AppExecutors and cache in that order. A throwing provider aborts
   * construction before the later providers run.
   */
  public static TrendingHashtagsViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    return new TrendingHashtagsViewModel(apiServiceProvider.get(), preferencesProvider.get(), dataStoreProvider.get());
  }

  @Override
  public TrendingHashtagsViewModel get() {
    return newInstance(this.apiService, this.preferences, this.dataStore);
  }
}
