package com.velrotra.android.ui.more.myathletes.editmyacount;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * No Context is taken; the view model receives only the API service, the preferences object and
 * the data store, in that order.
 */
public final class EditMyAccountFactory implements c_2<EditMyAccountViewModel> {
  private final a<ApiService> apiService;

  private final a<ModelCache<CacheEntity>> dataStore;

  private final a<AppExecutors> preferences;

  public EditMyAccountFactory(a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    this.apiService = apiServiceProvider;
    this.preferences = preferencesProvider;
    this.dataStore = dataStoreProvider;
  }

  public static EditMyAccountFactory create(a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    return new EditMyAccountFactory(apiServiceProvider, preferencesProvider, dataStoreProvider);
  }

  /**
   * Each call resolves all three dependencies anew and builds a new view model; a null provider
   * throws NullPointerException here.
   */
  public static EditMyAccountViewModel newInstance(a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    return new EditMyAccountViewModel(apiServiceProvider.get(), preferencesProvider.get(), dataStoreProvider.get());
  }

  @Override
  public EditMyAccountViewModel get() {
    return newInstance(this.apiService, this.preferences, this.dataStore);
  }
}
