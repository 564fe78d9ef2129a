/*
 * Supplies AddSportProfileForAthleteViewModel instances to Dagger from providers of an ApiService,
 * AppExecutors, an AppDb, a ModelCache of CacheEntity and a Context. The five providers are stored
 * once, through either the constructor or create. The get method hands them to newInstance, which
 * resolves each one and calls the view model constructor. A new view model is made on every get
 * call.
 */
package com.velrotra.android.ui.memprofile.addsportprofile;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injection provider class for AddSportProfileForAthleteViewModel
 */
public final class AddSportProfileForAthleteViewModelProvider implements
    Factory<AddSportProfileForAthleteViewModel> {

  /**
   * Only providers are stored, so no dependency is resolved until get or newInstance runs.
   */
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<AppDb> dbProvider;
  private final Provider<ModelCache<CacheEntity>> cacheProvider;
  private final Provider<Context> contextProvider;

  public AddSportProfileForAthleteViewModelProvider(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDb> dbProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<Context> contextProvider) {

    this.apiServiceProvider = apiServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbProvider = dbProvider;
    this.cacheProvider = cacheProvider;
    this.contextProvider = contextProvider;
  }

  public static AddSportProfileForAthleteViewModelProvider create(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDb> dbProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<Context> contextProvider) {

    return new AddSportProfileForAthleteViewModelProvider(
        apiServiceProvider, appExecutorsProvider, dbProvider, cacheProvider, contextProvider);
  }

  public static AddSportProfileForAthleteViewModel newInstance(
      Provider<ApiService> apiServiceProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDb> dbProvider,
      Provider<ModelCache<CacheEntity>> cacheProvider,
      Provider<Context> contextProvider) {

    // Values are resolved in the order API service, executors, database, cache, context, which is
    // the order the view model constructor takes them; a throwing provider stops the build at that
    // point.
    return new AddSportProfileForAthleteViewModel(
        apiServiceProvider.get(), appExecutorsProvider.get(), dbProvider.get(),
        cacheProvider.get(), contextProvider.get());
  }

  @Override
  public AddSportProfileForAthleteViewModel get() {
    // Each call builds and returns a separate view model, and the factory keeps no instance.
    return newInstance(apiServiceProvider, appExecutorsProvider, dbProvider, cacheProvider,
        contextProvider);
  }
}
