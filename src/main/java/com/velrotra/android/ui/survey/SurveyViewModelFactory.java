/*
 * Builds SurveyViewModel instances for Dagger from three providers: an ApiService, an AppExecutors
 * and a ModelCache of CacheEntity. The constructor and create() store the providers without
 * reading them. get() forwards them to newInstance(), which reads each one and returns a new view
 * model on every call.
 */
package com.velrotra.android.ui.survey;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveyViewModelFactory implements Factory<SurveyViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  /**
   * Supplies the AppExecutors passed as the view model's second argument.
   */
  private final Provider<AppExecutors> repositoryProvider;

  private final Provider<ModelCache<CacheEntity>> lazyDataSourceProvider;

  public SurveyViewModelFactory(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider,
      Provider<ModelCache<CacheEntity>> lazyDataSourceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.lazyDataSourceProvider = lazyDataSourceProvider;
  }

  public static SurveyViewModelFactory create(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider,
      Provider<ModelCache<CacheEntity>> lazyDataSourceProvider) {
    return new SurveyViewModelFactory(apiServiceProvider, repositoryProvider, lazyDataSourceProvider);
  }

  public static SurveyViewModel newInstance(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider,
      Provider<ModelCache<CacheEntity>> lazyDataSourceProvider) {
    // Providers are read left to right, API service first. A null provider throws only here, not
    // when the factory is built.
    return new SurveyViewModel(
        apiServiceProvider.get(), repositoryProvider.get(), lazyDataSourceProvider.get());
  }

  @Override
  public SurveyViewModel get() {
    return newInstance(apiServiceProvider, repositoryProvider, lazyDataSourceProvider);
  }
}
