package com.velrotra.android.ui.memprofile.addsportprofile;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Injection provider class for AddSportProfileViewModel
 */
public final class AddSportProfileViewModelProvider implements
    c_2<AddSportProfileViewModel> {

  private final a<ApiService> apiServiceProvider;
  private final a<AppExecutors> appExecutorsProvider;
  private final a<ModelCache<CacheEntity>> cacheProvider;
  private final a<Context> contextProvider;

  /**
   * Arguments are stored unchecked. A null one throws NullPointerException only once get() reaches
   * it.
   */
  public AddSportProfileViewModelProvider(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> appExecutorsProvider,
      a<ModelCache<CacheEntity>> cacheProvider,
      a<Context> contextProvider) {

    this.apiServiceProvider = apiServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;

    this.cacheProvider = cacheProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * This is the same as calling the constructor, with the same argument order.
   */
  public static AddSportProfileViewModelProvider create(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> appExecutorsProvider,
      a<ModelCache<CacheEntity>> cacheProvider,
      a<Context> contextProvider) {

    return new AddSportProfileViewModelProvider(
        apiServiceProvider, appExecutorsProvider, cacheProvider, contextProvider);
  }

  /**
   * The get() calls run left to right, api service first and context last, and their results are
   * passed in that order.
   */
  public static AddSportProfileViewModel newInstance(
      a<ApiService> apiServiceProvider,
      a<AppExecutors> appExecutorsProvider,
      a<ModelCache<CacheEntity>> cacheProvider,
      a<Context> contextProvider) {

    return new AddSportProfileViewModel(apiServiceProvider.get(), appExecutorsProvider.get(),
        cacheProvider.get(), contextProvider.get());
  }

  /**
   * Every call constructs a new view model, and nothing is kept between calls.
   */
  @Override
  public AddSportProfileViewModel get() {
    return newInstance(apiServiceProvider, appExecutorsProvider, cacheProvider,
        contextProvider);
  }
}
