/*
 * Creates MyAcademicsViewModel instances for Dagger from Context, ApiService and AppExecutors
 * providers. The factory only keeps the providers. Each get() goes through newInstance(), which
 * reads all three and builds a new view model.
 */
package com.velrotra.android.ui.teamprofile.academics2;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsViewModelFactory implements Factory<MyAcademicsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppExecutors> repositoryProvider;

  /**
   * Context is the first parameter here, the order in which newInstance() passes values to
   * MyAcademicsViewModel.
   */
  public NewsViewModelFactory(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static NewsViewModelFactory create(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    return new NewsViewModelFactory(contextProvider, apiServiceProvider, repositoryProvider);
  }

  public static MyAcademicsViewModel newInstance(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider) {
    // Providers are read on each call in argument order, so a provider that fails stops
    // construction before the view model exists.
    return new MyAcademicsViewModel(
        contextProvider.get(), apiServiceProvider.get(), repositoryProvider.get());
  }

  @Override
  public MyAcademicsViewModel get() {
    return newInstance(contextProvider, apiServiceProvider, repositoryProvider);
  }
}
