/*
 * Builds TopTrendingViewModel instances from a single ApiService provider, creating a new view
 * model on every get call.
 */
package com.velrotra.android.ui.more.toptrending;

import com.velrotra.android.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopTrendingFactory implements Factory<TopTrendingViewModel> {
  private final Provider<ApiService> apiService;

  public TopTrendingFactory(Provider<ApiService> apiServiceProvider) {
    this.apiService = apiServiceProvider;
  }

  public static TopTrendingFactory create(Provider<ApiService> apiServiceProvider) {
    return new TopTrendingFactory(apiServiceProvider);
  }

  /**
   * Calls get on the provider at each invocation, so the view model receives whatever the provider
   * returns at that moment.
   */
  public static TopTrendingViewModel newInstance(Provider<ApiService> apiServiceProvider) {
    return new TopTrendingViewModel(apiServiceProvider.get());
  }

  @Override
  public TopTrendingViewModel get() {
    return newInstance(this.apiService);
  }
}
