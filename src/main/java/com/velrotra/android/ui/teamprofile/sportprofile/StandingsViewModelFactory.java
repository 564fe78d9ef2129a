package com.velrotra.android.ui.teamprofile.sportprofile;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Produces SportProfileViewModel. Each get() builds a new instance from sources read at that
 * moment.
 */
public final class StandingsViewModelFactory implements c_2<SportProfileViewModel> {
  private final a<ApiService> apiServiceProvider;

  private final a<AppExecutors> repositoryProvider;

  public StandingsViewModelFactory(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static StandingsViewModelFactory create(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    return new StandingsViewModelFactory(apiServiceProvider, repositoryProvider);
  }

  public static SportProfileViewModel newInstance(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    // ApiService is read before AppExecutors. If the first read throws, the second source is never
    // read.
    return new SportProfileViewModel(apiServiceProvider.get(), repositoryProvider.get());
  }

  @Override
  public SportProfileViewModel get() {
    return newInstance(apiServiceProvider, repositoryProvider);
  }
}
