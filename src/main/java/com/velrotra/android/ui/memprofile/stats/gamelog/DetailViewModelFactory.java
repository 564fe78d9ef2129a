package com.velrotra.android.ui.memprofile.stats.gamelog;

import android.content.Context;

import com.velrotra.android.api.ApiService;

import f.a.c_2;

import h.a.a;

/**
 * Builds DetailViewModel from the API service and context only.
 */
public final class DetailViewModelFactory implements c_2<DetailViewModel> {
  private final a<ApiService> apiService;

  private final a<Context> context;

  public DetailViewModelFactory(a<ApiService> apiService, a<Context> context) {
    this.apiService = apiService;
    this.context = context;
  }

  @Override
  public DetailViewModel get() {
    return newInstance(apiService, context);
  }

  public static DetailViewModelFactory create(a<ApiService> apiService,
      a<Context> context) {
    return new DetailViewModelFactory(apiService, context);
  }

  /**
   * Both holders are read on every call; the argument order is api, then context.
   */
  public static DetailViewModel newInstance(a<ApiService> apiService,
      a<Context> context) {
    return new DetailViewModel(apiService.get(), context.get());
  }
}
