/*
 * Builds EditMyAccountViewModel instances from ApiService, AppExecutors and ModelCache providers.
 * get delegates to newInstance with the stored providers, and newInstance resolves each provider
 * and returns a new view model on every call, with nothing retained in the factory.
 */
package com.velrotra.android.ui.more.myathletes.editmyacount;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditMyAccountFactory implements Factory<EditMyAccountViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<ModelCache<CacheEntity>> dataStore;

  private final Provider<AppExecutors> preferences;

  public EditMyAccountFactory(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    this.apiService = apiServiceProvider;
    this.preferences = preferencesProvider;
    this.dataStore = dataStoreProvider;
  }

  public static EditMyAccountFactory create(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    return new EditMyAccountFactory(apiServiceProvider, preferencesProvider, dataStoreProvider);
  }

  /**
   * Resolves the api service, then the AppExecutors value, then the cache, matching the
   * constructor's order. An exception from any provider ends the call without building a view
   * model.
   */
  public static EditMyAccountViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    return new EditMyAccountViewModel(apiServiceProvider.get(), preferencesProvider.get(), dataStoreProvider.get());
  }

  @Override
  public EditMyAccountViewModel get() {
    return newInstance(this.apiService, this.preferences, this.dataStore);
  }
}
