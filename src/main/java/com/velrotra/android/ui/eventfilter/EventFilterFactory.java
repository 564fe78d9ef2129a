/*
 * Builds EventsFilterViewModel instances from two stored providers, apiService and authManager
 * (typed AppExecutors). get() forwards them to the static newInstance, which resolves both and
 * passes them in that order to the view model constructor.
 */
package com.velrotra.android.ui.eventfilter;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class EventFilterFactory implements Factory<EventsFilterViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<AppExecutors> authManager;

  public EventFilterFactory(Provider<ApiService> apiService, Provider<AppExecutors> authManager) {
    this.apiService = apiService;
    this.authManager = authManager;
  }

  public static EventFilterFactory create(Provider<ApiService> apiService,
      Provider<AppExecutors> authManager) {
    return new EventFilterFactory(apiService, authManager);
  }

  public static EventsFilterViewModel newInstance(Provider<ApiService> apiService,
      Provider<AppExecutors> authManager) {
    // apiService is resolved before authManager; a failure in the first skips the second.
    return new EventsFilterViewModel(apiService.get(), authManager.get());
  }

  @Override
  public EventsFilterViewModel get() {
    // Returns a new view model on every call; nothing is cached.
    return newInstance(apiService, authManager);
  }
}
