/*
 * Builds ConfigurationsViewModel instances from three holders: the API service, a CacheEntity
 * model cache and a PreferenceStore. The constructor and create() only store them. get() delegates
 * to newInstance(), which reads each holder once and returns a new view model on every call.
 */
package com.velrotra.android.ui.more.configurations;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigurationsViewModelFactory implements Factory<ConfigurationsViewModel> {
  private final Provider<ApiService> apiService;

  /**
   * The cache comes second here, ahead of the preference store, and every method in this factory
   * keeps that order.
   */
  private final Provider<ModelCache<CacheEntity>> eventBus;

  private final Provider<PreferenceStore> userSession;

  public ConfigurationsViewModelFactory(Provider<ApiService> apiService,
      Provider<ModelCache<CacheEntity>> eventBus, Provider<PreferenceStore> userSession) {
    this.apiService = apiService;
    this.eventBus = eventBus;
    this.userSession = userSession;
  }

  @Override
  public ConfigurationsViewModel get() {
    return newInstance(apiService, eventBus, userSession);
  }

  public static ConfigurationsViewModelFactory create(Provider<ApiService> apiService,
      Provider<ModelCache<CacheEntity>> eventBus, Provider<PreferenceStore> userSession) {
    return new ConfigurationsViewModelFactory(apiService, eventBus, userSession);
  }

  public static ConfigurationsViewModel newInstance(Provider<ApiService> apiService,
      Provider<ModelCache<CacheEntity>> eventBus, Provider<PreferenceStore> userSession) {
    // Reads the holders in the order api, cache, preference store, which must match
    // ConfigurationsViewModel's constructor, or the types will not line up.
    return new ConfigurationsViewModel(apiService.get(), eventBus.get(), userSession.get());
  }
}
