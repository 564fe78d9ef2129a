/*
 * Supplies EventTeamsViewModel instances. Two providers, apiService and authManager (typed
 * AppExecutors), are kept from construction and resolved only when get() calls the static
 * newInstance.
 */
package com.velrotra.android.ui.eventteams;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class EventTeamsFactory implements Factory<EventTeamsViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<AppExecutors> authManager;

  public EventTeamsFactory(Provider<ApiService> apiService, Provider<AppExecutors> authManager) {
    this.apiService = apiService;
    this.authManager = authManager;
  }

  public static EventTeamsFactory create(Provider<ApiService> apiService,
      Provider<AppExecutors> authManager) {
    return new EventTeamsFactory(apiService, authManager);
  }

  public static EventTeamsViewModel newInstance(Provider<ApiService> apiService,
      Provider<AppExecutors> authManager) {
    // Each provider's get() runs once per call, in argument order, and its value goes to the
    // matching constructor position.
    return new EventTeamsViewModel(apiService.get(), authManager.get());
  }

  @Override
  public EventTeamsViewModel get() {
    // Every call creates a separate view model.
    return newInstance(apiService, authManager);
  }
}
