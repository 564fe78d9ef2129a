package com.velrotra.android.ui.more.myaccount;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Stores the held objects unresolved; their get() is called only when a view model is built, so a
 * null passed in fails then, not here.
 */
public final class MyAccountFactory implements c_2<MyAccountViewModel> {
  private final a<ApiService> apiService;

  private final a<ModelCache<CacheEntity>> dataStore;

  public MyAccountFactory(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    this.apiService = apiServiceProvider;
    this.dataStore = dataStoreProvider;
  }

  public static MyAccountFactory create(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    return new MyAccountFactory(apiServiceProvider, dataStoreProvider);
  }

  public static MyAccountViewModel newInstance(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    return new MyAccountViewModel(apiServiceProvider.get(), dataStoreProvider.get());
  }

  /**
   * Each call returns a new MyAccountViewModel.
   */
  @Override
  public MyAccountViewModel get() {
    return newInstance(this.apiService, this.dataStore);
  }
}
