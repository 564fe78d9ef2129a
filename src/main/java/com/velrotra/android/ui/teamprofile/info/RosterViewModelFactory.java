/*
 * Builds TeamBasicInfoViewModel instances for Dagger from an ApiService provider and an
 * AppExecutors provider. Both are read only when get() or newInstance() runs, so each call yields
 * a separate view model.
 */
package com.velrotra.android.ui.teamprofile.info;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RosterViewModelFactory implements Factory<TeamBasicInfoViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppExecutors> repositoryProvider;

  public RosterViewModelFactory(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static RosterViewModelFactory create(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    return new RosterViewModelFactory(apiServiceProvider, repositoryProvider);
  }

  public static TeamBasicInfoViewModel newInstance(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    // The API service is read before the executors. A null provider throws a NullPointerException
    // here rather than in the constructor.
    return new TeamBasicInfoViewModel(apiServiceProvider.get(), repositoryProvider.get());
  }

  @Override
  public TeamBasicInfoViewModel get() {
    // Reuses the static path with the stored providers.
    return newInstance(apiServiceProvider, repositoryProvider);
  }
}
