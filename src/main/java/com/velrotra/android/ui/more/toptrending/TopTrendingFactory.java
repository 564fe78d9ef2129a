package com.velrotra.android.ui.more.toptrending;

import com.velrotra.android.api.ApiService;

import f.a.c_2;

import h.a.a;

/**
 * Single-dependency factory; each get() resolves apiService again and returns a new
 * TopTrendingViewModel.
 */
public final class TopTrendingFactory implements c_2<TopTrendingViewModel> {
  private final a<ApiService> apiService;

  public TopTrendingFactory(a<ApiService> apiServiceProvider) {
    this.apiService = apiServiceProvider;
  }

  public static TopTrendingFactory create(a<ApiService> apiServiceProvider) {
    return new TopTrendingFactory(apiServiceProvider);
  }

  /**
   * A null provider throws NullPointerException here.
   */
  public static TopTrendingViewModel newInstance(a<ApiService> apiServiceProvider) {
    return new TopTrendingViewModel(apiServiceProvider.get());
  }

  @Override
  public TopTrendingViewModel get() {
    return newInstance(this.apiService);
  }
}
