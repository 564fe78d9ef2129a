/*
 * Holds two holders, one for the API service and one for an Android Context, and reads neither
 * until a view model is requested. Both get() and the static newInstance() construct a new
 * GameLogViewModel on each call.
 */
package com.velrotra.android.ui.memprofile.stats.gamelog;

import android.content.Context;

import com.velrotra.android.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds GameLogViewModel from the API service and context only.
 */
public final class DetailViewModelFactory implements Factory<GameLogViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<Context> context;

  public DetailViewModelFactory(Provider<ApiService> apiService, Provider<Context> context) {
    this.apiService = apiService;
    this.context = context;
  }

  @Override
  public GameLogViewModel get() {
    return newInstance(apiService, context);
  }

  public static DetailViewModelFactory create(Provider<ApiService> apiService,
      Provider<Context> context) {
    return new DetailViewModelFactory(apiService, context);
  }

  public static GameLogViewModel newInstance(Provider<ApiService> apiService,
      Provider<Context> context) {
    // The API service comes before the context, matching GameLogViewModel's constructor order.
    return new GameLogViewModel(apiService.get(), context.get());
  }
}
