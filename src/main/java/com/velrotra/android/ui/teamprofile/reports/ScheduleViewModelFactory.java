/*
 * Builds TeamProfileReportsViewModel instances for Dagger from Context, ApiService and
 * AppExecutors providers. The constructor and create() just store them. get() forwards them to
 * newInstance(), which reads all three and returns a new view model per call.
 */
package com.velrotra.android.ui.teamprofile.reports;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleViewModelFactory implements Factory<TeamProfileReportsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppExecutors> repositoryProvider;

  /**
   * Parameters follow the view model's order, with Context first, so callers of create() must pass
   * them the same way.
   */
  public ScheduleViewModelFactory(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static ScheduleViewModelFactory create(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    return new ScheduleViewModelFactory(contextProvider, apiServiceProvider, repositoryProvider);
  }

  public static TeamProfileReportsViewModel newInstance(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    // Reads happen left to right at call time. A null provider fails here, not when the factory is
    // built.
    return new TeamProfileReportsViewModel(
        contextProvider.get(), apiServiceProvider.get(), repositoryProvider.get());
  }

  @Override
  public TeamProfileReportsViewModel get() {
    return newInstance(contextProvider, apiServiceProvider, repositoryProvider);
  }
}
