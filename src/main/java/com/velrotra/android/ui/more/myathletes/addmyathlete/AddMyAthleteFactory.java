/*
 * Builds AddMyAthleteViewModel instances from Context, ApiService, AppExecutors and ModelCache
 * providers. The factory only stores the providers; get forwards them to newInstance, which
 * resolves each one and constructs a fresh view model on every call.
 */
package com.velrotra.android.ui.more.myathletes.addmyathlete;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddMyAthleteFactory implements Factory<AddMyAthleteViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<Context> context;

  private final Provider<ModelCache<CacheEntity>> dataStore;

  /**
   * Supplies the AppExecutors argument, passed third to the view model constructor.
   */
  private final Provider<AppExecutors> preferences;

  public AddMyAthleteFactory(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    this.context = contextProvider;
    this.apiService = apiServiceProvider;
    this.preferences = preferencesProvider;
    this.dataStore = dataStoreProvider;
  }

  public static AddMyAthleteFactory create(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    return new AddMyAthleteFactory(contextProvider, apiServiceProvider, preferencesProvider, dataStoreProvider);
  }

  /**
   * Argument order must follow the view model constructor: context, api service, AppExecutors,
   * cache. Providers are resolved left to right, and a throwing provider aborts construction
   * before the later ones run.
   */
  public static AddMyAthleteViewModel newInstance(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    return new AddMyAthleteViewModel(contextProvider.get(), apiServiceProvider.get(), preferencesProvider.get(), dataStoreProvider.get());
  }

  @Override
  public AddMyAthleteViewModel get() {
    return newInstance(this.context, this.apiService, this.preferences, this.dataStore);
  }
}
