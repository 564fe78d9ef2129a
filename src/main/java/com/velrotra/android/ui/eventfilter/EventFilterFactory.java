package com.velrotra.android.ui.eventfilter;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Builds an EventsFilterViewModel from the API service and the AppExecutors source.
 */
@SuppressWarnings("all")
public final class EventFilterFactory implements c_2<EventsFilterViewModel> {
  private final a<ApiService> apiService;

  private final a<AppExecutors> authManager;

  public EventFilterFactory(a<ApiService> apiService, a<AppExecutors> authManager) {
    this.apiService = apiService;
    this.authManager = authManager;
  }

  public static EventFilterFactory create(a<ApiService> apiService,
      a<AppExecutors> authManager) {
    return new EventFilterFactory(apiService, authManager);
  }

  public static EventsFilterViewModel newInstance(a<ApiService> apiService,
      a<AppExecutors> authManager) {
    // Both sources are read on every call, apiService first.
    return new EventsFilterViewModel(apiService.get(), authManager.get());
  }

  /**
   * No caching: each call returns a new instance.
   */
  @Override
  public EventsFilterViewModel get() {
    return newInstance(apiService, authManager);
  }
}
