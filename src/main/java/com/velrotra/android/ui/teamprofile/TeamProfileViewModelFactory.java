/*
 * Assembles TeamProfileViewModel for Dagger from five providers: Context, ApiService,
 * AppExecutors, a ModelCache of CacheEntity and AppDb. The constructor and create() only store the
 * providers. get() hands all five to newInstance(), which reads them and builds a new view model
 * on every call, with no caching in this class.
 */
package com.velrotra.android.ui.teamprofile;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeamProfileViewModelFactory implements Factory<TeamProfileViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppExecutors> repositoryProvider;

  private final Provider<ModelCache<CacheEntity>> lazyDataSourceProvider;

  private final Provider<AppDb> appDbProvider;

  /**
   * Takes the providers in the same order in which newInstance() passes their values to the view
   * model constructor.
   */
  public TeamProfileViewModelFactory(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider,
      Provider<ModelCache<CacheEntity>> lazyDataSourceProvider,
      Provider<AppDb> appDbProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.lazyDataSourceProvider = lazyDataSourceProvider;
    this.appDbProvider = appDbProvider;
  }

  public static TeamProfileViewModelFactory create(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider,
      Provider<ModelCache<CacheEntity>> lazyDataSourceProvider,
      Provider<AppDb> appDbProvider) {
    return new TeamProfileViewModelFactory(
        contextProvider, apiServiceProvider, repositoryProvider, lazyDataSourceProvider, appDbProvider);
  }

  public static TeamProfileViewModel newInstance(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> repositoryProvider,
      Provider<ModelCache<CacheEntity>> lazyDataSourceProvider,
      Provider<AppDb> appDbProvider) {
    // Each provider's get() runs here in argument order, Context first and AppDb last, so a
    // failure in one stops the later ones from being read.
    return new TeamProfileViewModel(
        contextProvider.get(),
        apiServiceProvider.get(),
        repositoryProvider.get(),
        lazyDataSourceProvider.get(),
        appDbProvider.get());
  }

  @Override
  public TeamProfileViewModel get() {
    // Delegates to the static path, so both routes build the view model the same way.
    return newInstance(
        contextProvider,
        apiServiceProvider,
        repositoryProvider,
        lazyDataSourceProvider,
        appDbProvider);
  }
}
