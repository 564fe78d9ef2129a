/*
 * Supplies StatsTeamProfViewModel instances for Dagger from an ApiService provider and an
 * AppExecutors provider. The constructor and create() only store them, and each get() reads both
 * through newInstance() to build a new view model.
 */
package com.velrotra.android.ui.teamprofile.stats;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsTeamProfViewModelFactory implements Factory<StatsTeamProfViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppExecutors> repositoryProvider;

  public StatsTeamProfViewModelFactory(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static StatsTeamProfViewModelFactory create(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    return new StatsTeamProfViewModelFactory(apiServiceProvider, repositoryProvider);
  }

  public static StatsTeamProfViewModel newInstance(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    // Providers are read at call time in argument order, so a null provider fails here rather than
    // when the factory is built.
    return new StatsTeamProfViewModel(apiServiceProvider.get(), repositoryProvider.get());
  }

  @Override
  public StatsTeamProfViewModel get() {
    // Shares the static path, so both routes build the view model the same way.
    return newInstance(apiServiceProvider, repositoryProvider);
  }
}
