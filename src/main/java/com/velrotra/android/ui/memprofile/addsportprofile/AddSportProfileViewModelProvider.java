/*
 * Produces AddSportProfileViewModel objects for Dagger from providers of an ApiService,
 * AppExecutors, a ModelCache of CacheEntity and a Context. The constructor and create store the
 * four providers. The get method passes them to the static newInstance, which draws one value from
 * each and constructs the view model. No database provider is taken, and each get call results in
 * a new view model.
 */
package com.velrotra.android.ui.memprofile.addsportprofile;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injection provider class for AddSportProfileViewModel
 */
public final class AddSportProfileViewModelProvider implements
    Factory<AddSportProfileViewModel> {

  /**
   * These are kept as providers, so each view model build asks them again for their values.
   */
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<ModelCache<CacheEntity>> cacheProvider;
  private final Provider<Context> contextProvider;

  public AddSportProfileViewModelProvider(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<Context> contextProvider) {

    this.apiServiceProvider = apiServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;

    this.cacheProvider = cacheProvider;
    this.contextProvider = contextProvider;
  }

  public static AddSportProfileViewModelProvider create(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<Context> contextProvider) {

    return new AddSportProfileViewModelProvider(
        apiServiceProvider, appExecutorsProvider, cacheProvider, contextProvider);
  }

  public static AddSportProfileViewModel newInstance(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<Context> contextProvider) {

    // Values go to the constructor as API service, executors, cache, context, and each provider's
    // get runs once per call.
    return new AddSportProfileViewModel(apiServiceProvider.get(), appExecutorsProvider.get(),
        cacheProvider.get(), contextProvider.get());
  }

  @Override
  public AddSportProfileViewModel get() {
    return newInstance(apiServiceProvider, appExecutorsProvider, cacheProvider,
        contextProvider);
  }
}
