package com.velrotra.android.ui.teamprofile.academics;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Builds a new AcademicsViewModel on every get(). The stored sources are only read then, never in
 * the constructor.
 */
public final class InfoViewModelFactory implements c_2<AcademicsViewModel> {
  private final a<ApiService> apiServiceProvider;

  private final a<AppExecutors> repositoryProvider;

  private final a<Context> contextProvider;

  public InfoViewModelFactory(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider,
      a<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  public static InfoViewModelFactory create(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider,
      a<Context> contextProvider) {
    return new InfoViewModelFactory(apiServiceProvider, repositoryProvider, contextProvider);
  }

  public static AcademicsViewModel newInstance(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider,
      a<Context> contextProvider) {
    // Context is passed last, following AcademicsViewModel's parameter order. The sources are read
    // left to right.
    return new AcademicsViewModel(
        apiServiceProvider.get(), repositoryProvider.get(), contextProvider.get());
  }

  @Override
  public AcademicsViewModel get() {
    return newInstance(apiServiceProvider, repositoryProvider, contextProvider);
  }
}
