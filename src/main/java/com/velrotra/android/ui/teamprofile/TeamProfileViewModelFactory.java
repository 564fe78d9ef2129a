package com.velrotra.android.ui.teamprofile;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds TeamProfileViewModel from five stored sources. The constructor only stores them, so a
 * null source fails with NullPointerException at get(), not here.
 */
public final class TeamProfileViewModelFactory implements c_2<TeamProfileViewModel> {
  private final a<Context> contextProvider;

  private final a<ApiService> apiServiceProvider;

  private final a<AppExecutors> repositoryProvider;

  private final a<ModelCache<CacheEntity>> lazyDataSourceProvider;

  private final a<AppDb> appDbProvider;

  public TeamProfileViewModelFactory(
      a<Context> contextProvider,
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider,
      a<ModelCache<CacheEntity>> lazyDataSourceProvider,
      a<AppDb> appDbProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.lazyDataSourceProvider = lazyDataSourceProvider;
    this.appDbProvider = appDbProvider;
  }

  public static TeamProfileViewModelFactory create(
      a<Context> contextProvider,
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider,
      a<ModelCache<CacheEntity>> lazyDataSourceProvider,
      a<AppDb> appDbProvider) {
    return new TeamProfileViewModelFactory(
        contextProvider, apiServiceProvider, repositoryProvider, lazyDataSourceProvider, appDbProvider);
  }

  public static TeamProfileViewModel newInstance(
      a<Context> contextProvider,
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider,
      a<ModelCache<CacheEntity>> lazyDataSourceProvider,
      a<AppDb> appDbProvider) {
    // Each call reads all five sources afresh, left to right. The first one that throws stops the
    // rest.
    return new TeamProfileViewModel(
        contextProvider.get(),
        apiServiceProvider.get(),
        repositoryProvider.get(),
        lazyDataSourceProvider.get(),
        appDbProvider.get());
  }

  @Override
  public TeamProfileViewModel get() {
    // Delegates to newInstance, so repeated calls return distinct instances.
    return newInstance(
        contextProvider,
        apiServiceProvider,
        repositoryProvider,
        lazyDataSourceProvider,
        appDbProvider);
  }
}
