package com.velrotra.android.ui.more.toptrending.trendinghashtags;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Constructor order is apiService, preferences, dataStore, which differs from the field
 * declaration order; only the argument order reaches the view model.
 */
public final class TrendingHashtagsFactory implements c_2<TrendingHashtagsViewModel> {
  private final a<ApiService> apiService;

  private final a<ModelCache<CacheEntity>> dataStore;

  private final a<AppExecutors> preferences;

  public TrendingHashtagsFactory(a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    this.apiService = apiServiceProvider;
    this.preferences = preferencesProvider;
    this.dataStore = dataStoreProvider;
  }

  public static TrendingHashtagsFactory create(a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    return new TrendingHashtagsFactory(apiServiceProvider, preferencesProvider, dataStoreProvider);
  }

  /**
   * The three get() calls run left to right, and each call of this method builds a separate
   * TrendingHashtagsViewModel.
   */
  public static TrendingHashtagsViewModel newInstance(a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    return new TrendingHashtagsViewModel(apiServiceProvider.get(), preferencesProvider.get(), dataStoreProvider.get());
  }

  @Override
  public TrendingHashtagsViewModel get() {
    return newInstance(this.apiService, this.preferences, this.dataStore);
  }
}
