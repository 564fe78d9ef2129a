package com.velrotra.android.ui.memprofile.stats;

import com.velrotra.android.api.ApiService;

import f.a.c_2;

import h.a.a;

/**
 * Needs only the API service, with no preferences, cache or context.
 */
public final class StatsViewModelFactory implements c_2<StatsViewModel> {
  private final a<ApiService> apiService;

  public StatsViewModelFactory(a<ApiService> apiService) {
    this.apiService = apiService;
  }

  @Override
  public StatsViewModel get() {
    return newInstance(apiService);
  }

  public static StatsViewModelFactory create(a<ApiService> apiService) {
    return new StatsViewModelFactory(apiService);
  }

  /**
   * Reads the holder on each call, so every StatsViewModel returned is new.
   */
  public static StatsViewModel newInstance(a<ApiService> apiService) {
    return new StatsViewModel(apiService.get());
  }
}
