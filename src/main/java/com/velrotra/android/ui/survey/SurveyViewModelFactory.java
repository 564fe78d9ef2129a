package com.velrotra.android.ui.survey;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Holds three dependency sources and builds a new SurveyViewModel from them on every get().
 * Nothing is cached here.
 */
public final class SurveyViewModelFactory implements c_2<SurveyViewModel> {
  private final a<ApiService> apiServiceProvider;

  private final a<AppExecutors> repositoryProvider;

  private final a<ModelCache<CacheEntity>> lazyDataSourceProvider;

  public SurveyViewModelFactory(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider,
      a<ModelCache<CacheEntity>> lazyDataSourceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.lazyDataSourceProvider = lazyDataSourceProvider;
  }

  public static SurveyViewModelFactory create(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider,
      a<ModelCache<CacheEntity>> lazyDataSourceProvider) {
    return new SurveyViewModelFactory(apiServiceProvider, repositoryProvider, lazyDataSourceProvider);
  }

  public static SurveyViewModel newInstance(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> repositoryProvider,
      a<ModelCache<CacheEntity>> lazyDataSourceProvider) {
    // The sources are read left to right in constructor order. If one throws, the later ones are
    // never read and no view model is made.
    return new SurveyViewModel(
        apiServiceProvider.get(), repositoryProvider.get(), lazyDataSourceProvider.get());
  }

  @Override
  public SurveyViewModel get() {
    return newInstance(apiServiceProvider, repositoryProvider, lazyDataSourceProvider);
  }
}
