package com.velrotra.android.ui.more.configurations;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.UserSession;

import f.a.c_2;

import h.a.a;

/**
 * Uses the API service, the ModelCache and the user session, with no context or preferences.
 */
public final class ConfigurationsViewModelFactory implements c_2<ConfigurationsViewModel> {
  private final a<ApiService> apiService;

  private final a<ModelCache<CacheEntity>> eventBus;

  private final a<UserSession> userSession;

  public ConfigurationsViewModelFactory(a<ApiService> apiService,
      a<ModelCache<CacheEntity>> eventBus, a<UserSession> userSession) {
    this.apiService = apiService;
    this.eventBus = eventBus;
    this.userSession = userSession;
  }

  @Override
  public ConfigurationsViewModel get() {
    return newInstance(apiService, eventBus, userSession);
  }

  public static ConfigurationsViewModelFactory create(a<ApiService> apiService,
      a<ModelCache<CacheEntity>> eventBus, a<UserSession> userSession) {
    return new ConfigurationsViewModelFactory(apiService, eventBus, userSession);
  }

  /**
   * Reads all three holders on each call, in the order api, cache, session, to build a new view
   * model.
   */
  public static ConfigurationsViewModel newInstance(a<ApiService> apiService,
      a<ModelCache<CacheEntity>> eventBus, a<UserSession> userSession) {
    return new ConfigurationsViewModel(apiService.get(), eventBus.get(), userSession.get());
  }
}
