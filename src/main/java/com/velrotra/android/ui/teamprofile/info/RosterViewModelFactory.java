package com.velrotra.android.ui.teamprofile.info;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Produces TeamBasicInfoViewModel. Each get() builds a new one from freshly read sources.
 */
public final class RosterViewModelFactory implements c_2<TeamBasicInfoViewModel> {
  private final a<ApiService> apiServiceProvider;

  private final a<AppExecutors> repositoryProvider;

  public RosterViewModelFactory(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static RosterViewModelFactory create(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    return new RosterViewModelFactory(apiServiceProvider, repositoryProvider);
  }

  public static TeamBasicInfoViewModel newInstance(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    // A null source throws NullPointerException here, not at construction.
    return new TeamBasicInfoViewModel(apiServiceProvider.get(), repositoryProvider.get());
  }

  @Override
  public TeamBasicInfoViewModel get() {
    return newInstance(apiServiceProvider, repositoryProvider);
  }
}
