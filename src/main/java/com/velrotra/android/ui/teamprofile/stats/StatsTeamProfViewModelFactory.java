package com.velrotra.android.ui.teamprofile.stats;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Builds a new StatsTeamProfViewModel on each get(). The two sources are stored unchecked, so a
 * null one fails only when it is read.
 */
public final class StatsTeamProfViewModelFactory implements c_2<StatsTeamProfViewModel> {
  private final a<ApiService> apiServiceProvider;

  private final a<AppExecutors> repositoryProvider;

  public StatsTeamProfViewModelFactory(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static StatsTeamProfViewModelFactory create(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    return new StatsTeamProfViewModelFactory(apiServiceProvider, repositoryProvider);
  }

  public static StatsTeamProfViewModel newInstance(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    // Both sources are read on every call, ApiService first.
    return new StatsTeamProfViewModel(apiServiceProvider.get(), repositoryProvider.get());
  }

  @Override
  public StatsTeamProfViewModel get() {
    return newInstance(apiServiceProvider, repositoryProvider);
  }
}
