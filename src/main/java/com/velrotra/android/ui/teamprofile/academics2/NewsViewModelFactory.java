package com.velrotra.android.ui.teamprofile.academics2;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Produces MyAcademicsViewModel. Each get() reads all three sources again and builds a new
 * instance, with no caching.
 */
public final class NewsViewModelFactory implements c_2<MyAcademicsViewModel> {
  private final a<Context> contextProvider;

  private final a<ApiService> apiServiceProvider;

  private final a<AppExecutors> repositoryProvider;

  public NewsViewModelFactory(
      a<Context> contextProvider,
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static NewsViewModelFactory create(
      a<Context> contextProvider,
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    return new NewsViewModelFactory(contextProvider, apiServiceProvider, repositoryProvider);
  }

  public static MyAcademicsViewModel newInstance(
      a<Context> contextProvider,
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    // The order is Context, ApiService, AppExecutors, following MyAcademicsViewModel's
    // constructor. Reads stop at the first source that throws.
    return new MyAcademicsViewModel(
        contextProvider.get(), apiServiceProvider.get(), repositoryProvider.get());
  }

  @Override
  public MyAcademicsViewModel get() {
    return newInstance(contextProvider, apiServiceProvider, repositoryProvider);
  }
}
