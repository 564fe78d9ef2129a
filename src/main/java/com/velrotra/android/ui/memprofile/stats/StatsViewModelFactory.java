/*
 * Builds a StatsViewModel whose only dependency is the API service, creating a new view model on
 * each get() call.
 */
package com.velrotra.android.ui.memprofile.stats;

import com.velrotra.android.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsViewModelFactory implements Factory<StatsViewModel> {
  private final Provider<ApiService> apiService;

  public StatsViewModelFactory(Provider<ApiService> apiService) {
    this.apiService = apiService;
  }

  @Override
  public StatsViewModel get() {
    return newInstance(apiService);
  }

  public static StatsViewModelFactory create(Provider<ApiService> apiService) {
    return new StatsViewModelFactory(apiService);
  }

  public static StatsViewModel newInstance(Provider<ApiService> apiService) {
    // The API service holder is read at each call, not when the factory is built.
    return new StatsViewModel(apiService.get());
  }
}
