package com.velrotra.android.ui.teamprofile.videos;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Produces TeamVideosViewModel from four stored sources. Nothing is read or checked until get(),
 * so a null source fails there with NullPointerException.
 */
public final class MediaViewModelFactory implements c_2<TeamVideosViewModel> {
  private final a<ApiService> apiServiceProvider;

  private final a<AppExecutors> repositoryProvider;

  private final a<Context> contextProvider;

  private final a<ModelCache<CacheEntity>> lazyDataSourceProvider;

  public MediaViewModelFactory(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider,
      a<Context> contextProvider,
      a<ModelCache<CacheEntity>> lazyDataSourceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.lazyDataSourceProvider = lazyDataSourceProvider;
  }

  public static MediaViewModelFactory create(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider,
      a<Context> contextProvider,
      a<ModelCache<CacheEntity>> lazyDataSourceProvider) {
    return new MediaViewModelFactory(
        apiServiceProvider, repositoryProvider, contextProvider, lazyDataSourceProvider);
  }

  public static TeamVideosViewModel newInstance(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider,
      a<Context> contextProvider,
      a<ModelCache<CacheEntity>> lazyDataSourceProvider) {
    // The read order is ApiService, AppExecutors, Context, ModelCache, matching
    // TeamVideosViewModel's parameters. A source that throws stops the later reads.
    return new TeamVideosViewModel(
        apiServiceProvider.get(),
        repositoryProvider.get(),
        contextProvider.get(),
        lazyDataSourceProvider.get());
  }

  @Override
  public TeamVideosViewModel get() {
    // Each call returns a new instance with no caching.
    return newInstance(apiServiceProvider, repositoryProvider, contextProvider, lazyDataSourceProvider);
  }
}
