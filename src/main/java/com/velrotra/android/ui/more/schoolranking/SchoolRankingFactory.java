package com.velrotra.android.ui.more.schoolranking;

import android.content.Context;

import com.velrotra.android.api.ApiService;

import f.a.c_2;

import h.a.a;

/**
 * Needs only the API service and a Context; no cache or database is passed to
 * SchoolRankingViewModel.
 */
public final class SchoolRankingFactory implements c_2<SchoolRankingViewModel> {
  private final a<ApiService> apiService;

  private final a<Context> context;

  public SchoolRankingFactory(a<ApiService> apiServiceProvider, a<Context> contextProvider) {
    this.apiService = apiServiceProvider;
    this.context = contextProvider;
  }

  public static SchoolRankingFactory create(a<ApiService> apiServiceProvider, a<Context> contextProvider) {
    return new SchoolRankingFactory(apiServiceProvider, contextProvider);
  }

  /**
   * Resolves apiService before context and returns a new view model on each call.
   */
  public static SchoolRankingViewModel newInstance(a<ApiService> apiServiceProvider, a<Context> contextProvider) {
    return new SchoolRankingViewModel(apiServiceProvider.get(), contextProvider.get());
  }

  @Override
  public SchoolRankingViewModel get() {
    return newInstance(this.apiService, this.context);
  }
}
