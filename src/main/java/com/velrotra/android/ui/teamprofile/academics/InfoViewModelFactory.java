/*
 * Builds AcademicsViewModel instances for Dagger from ApiService, AppExecutors and Context
 * providers. These are stored without being read and are fetched only when get() or newInstance()
 * runs, giving a new view model each time.
 */
package com.velrotra.android.ui.teamprofile.academics;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfoViewModelFactory implements Factory<AcademicsViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppExecutors> repositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Context comes last here, the order in which newInstance() passes values to AcademicsViewModel.
   */
  public InfoViewModelFactory(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider,
      Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  public static InfoViewModelFactory create(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider,
      Provider<Context> contextProvider) {
    return new InfoViewModelFactory(apiServiceProvider, repositoryProvider, contextProvider);
  }

  public static AcademicsViewModel newInstance(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider,
      Provider<Context> contextProvider) {
    // Reads the API service, then the executors, then the Context. A null provider fails here with
    // a NullPointerException.
    return new AcademicsViewModel(
        apiServiceProvider.get(), repositoryProvider.get(), contextProvider.get());
  }

  @Override
  public AcademicsViewModel get() {
    return newInstance(apiServiceProvider, repositoryProvider, contextProvider);
  }
}
