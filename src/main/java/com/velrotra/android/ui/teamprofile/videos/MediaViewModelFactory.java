/*
 * Builds TeamVideosViewModel instances for Dagger from four providers: ApiService, AppExecutors,
 * Context and a ModelCache of CacheEntity. The constructor and create() store them without reading
 * them. get() forwards all four to newInstance(), which reads each one and constructs a new view
 * model on every call.
 */
package com.velrotra.android.ui.teamprofile.videos;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaViewModelFactory implements Factory<TeamVideosViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppExecutors> repositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the ModelCache of CacheEntity passed as the last view model constructor argument.
   */
  private final Provider<ModelCache<CacheEntity>> lazyDataSourceProvider;

  /**
   * Context comes third here, after the API service and executors, the order in which
   * newInstance() passes values to TeamVideosViewModel.
   */
  public MediaViewModelFactory(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider,
      Provider<Context> contextProvider,
      Provider<ModelCache<CacheEntity>> lazyDataSourceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.lazyDataSourceProvider = lazyDataSourceProvider;
  }

  public static MediaViewModelFactory create(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider,
      Provider<Context> contextProvider,
      Provider<ModelCache<CacheEntity>> lazyDataSourceProvider) {
    return new MediaViewModelFactory(
        apiServiceProvider, repositoryProvider, contextProvider, lazyDataSourceProvider);
  }

  public static TeamVideosViewModel newInstance(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider,
      Provider<Context> contextProvider,
      Provider<ModelCache<CacheEntity>> lazyDataSourceProvider) {
    // Each provider's get() runs here, left to right, so a failure in one stops the rest from
    // being read and no view model is made.
    return new TeamVideosViewModel(
        apiServiceProvider.get(),
        repositoryProvider.get(),
        contextProvider.get(),
        lazyDataSourceProvider.get());
  }

  @Override
  public TeamVideosViewModel get() {
    return newInstance(apiServiceProvider, repositoryProvider, contextProvider, lazyDataSourceProvider);
  }
}
