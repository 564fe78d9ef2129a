package com.velrotra.android.ui.eventteams;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Builds an EventTeamsViewModel from the API service and the AppExecutors source.
 */
@SuppressWarnings("all")
public final class EventTeamsFactory implements c_2<EventTeamsViewModel> {
  private final a<ApiService> apiService;

  private final a<AppExecutors> authManager;

  public EventTeamsFactory(a<ApiService> apiService, a<AppExecutors> authManager) {
    this.apiService = apiService;
    this.authManager = authManager;
  }

  public static EventTeamsFactory create(a<ApiService> apiService,
      a<AppExecutors> authManager) {
    return new EventTeamsFactory(apiService, authManager);
  }

  public static EventTeamsViewModel newInstance(a<ApiService> apiService,
      a<AppExecutors> authManager) {
    // Both sources are read on each call; a null source throws here.
    return new EventTeamsViewModel(apiService.get(), authManager.get());
  }

  /**
   * Every call constructs a separate view model.
   */
  @Override
  public EventTeamsViewModel get() {
    return newInstance(apiService, authManager);
  }
}
