/*
 * Builds MyAccountViewModel instances for injection from an ApiService provider and a ModelCache
 * provider. Callers obtain the factory through create and then call get, which passes the stored
 * providers to newInstance. No view model is kept between calls, so every get call constructs a
 * new one.
 */
package com.velrotra.android.ui.more.myaccount;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyAccountFactory implements Factory<MyAccountViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<ModelCache<CacheEntity>> dataStore;

  public MyAccountFactory(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    this.apiService = apiServiceProvider;
    this.dataStore = dataStoreProvider;
  }

  public static MyAccountFactory create(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    return new MyAccountFactory(apiServiceProvider, dataStoreProvider);
  }

  /**
   * Resolves both providers at call time, api service first and cache second, in the order the
   * view model constructor takes them; an exception from either provider stops construction.
   */
  public static MyAccountViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    return new MyAccountViewModel(apiServiceProvider.get(), dataStoreProvider.get());
  }

  @Override
  public MyAccountViewModel get() {
    return newInstance(this.apiService, this.dataStore);
  }
}
