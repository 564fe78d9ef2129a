package com.velrotra.android.ui.more.myathletes.addmyathlete;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Same shape as MyAthletesFactory without the AppDb dependency; the fields keep the objects
 * unresolved until get() is called.
 */
public final class AddMyAthleteFactory implements c_2<AddMyAthleteViewModel> {
  private final a<ApiService> apiService;

  private final a<Context> context;

  private final a<ModelCache<CacheEntity>> dataStore;

  private final a<AppExecutors> preferences;

  public AddMyAthleteFactory(a<Context> contextProvider, a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    this.context = contextProvider;
    this.apiService = apiServiceProvider;
    this.preferences = preferencesProvider;
    this.dataStore = dataStoreProvider;
  }

  public static AddMyAthleteFactory create(a<Context> contextProvider, a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    return new AddMyAthleteFactory(contextProvider, apiServiceProvider, preferencesProvider, dataStoreProvider);
  }

  /**
   * Dependencies are resolved left to right, context through dataStore; nothing is cached, so each
   * call resolves all four again.
   */
  public static AddMyAthleteViewModel newInstance(a<Context> contextProvider, a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    return new AddMyAthleteViewModel(contextProvider.get(), apiServiceProvider.get(), preferencesProvider.get(), dataStoreProvider.get());
  }

  /**
   * Returns a new AddMyAthleteViewModel on every call.
   */
  @Override
  public AddMyAthleteViewModel get() {
    return newInstance(this.context, this.apiService, this.preferences, this.dataStore);
  }
}
