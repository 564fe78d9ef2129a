/*
 * Produces SportProfileViewModel instances for Dagger from ApiService and AppExecutors providers.
 * These are stored without being read and are fetched only inside newInstance(), so every get()
 * builds a new view model.
 */
package com.velrotra.android.ui.teamprofile.sportprofile;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StandingsViewModelFactory implements Factory<SportProfileViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppExecutors> repositoryProvider;

  public StandingsViewModelFactory(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static StandingsViewModelFactory create(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    return new StandingsViewModelFactory(apiServiceProvider, repositoryProvider);
  }

  public static SportProfileViewModel newInstance(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    // The API service is read first, then the executors. If either provider is null, this line
    // throws a NullPointerException.
    return new SportProfileViewModel(apiServiceProvider.get(), repositoryProvider.get());
  }

  @Override
  public SportProfileViewModel get() {
    // Delegates to the static method with the stored providers.
    return newInstance(apiServiceProvider, repositoryProvider);
  }
}
