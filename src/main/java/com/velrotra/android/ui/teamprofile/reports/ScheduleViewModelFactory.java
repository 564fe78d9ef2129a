package com.velrotra.android.ui.teamprofile.reports;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Produces TeamProfileReportsViewModel. The constructor only stores the three sources, so any
 * failure surfaces at get().
 */
public final class ScheduleViewModelFactory implements c_2<TeamProfileReportsViewModel> {
  private final a<Context> contextProvider;

  private final a<ApiService> apiServiceProvider;

  private final a<AppExecutors> repositoryProvider;

  public ScheduleViewModelFactory(
      a<Context> contextProvider,
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static ScheduleViewModelFactory create(
      a<Context> contextProvider,
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    return new ScheduleViewModelFactory(contextProvider, apiServiceProvider, repositoryProvider);
  }

  public static TeamProfileReportsViewModel newInstance(
      a<Context> contextProvider,
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider) {
    // Every call reads Context, ApiService and AppExecutors afresh, in that order, and returns a
    // new view model.
    return new TeamProfileReportsViewModel(
        contextProvider.get(), apiServiceProvider.get(), repositoryProvider.get());
  }

  @Override
  public TeamProfileReportsViewModel get() {
    return newInstance(contextProvider, apiServiceProvider, repositoryProvider);
  }
}
