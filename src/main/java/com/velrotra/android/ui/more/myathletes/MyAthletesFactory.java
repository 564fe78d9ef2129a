package com.velrotra.android.ui.more.myathletes;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * The constructor takes context first while the fields are declared apiService first; only the
 * argument order of newInstance must match the MyAthletesViewModel constructor.
 */
public final class MyAthletesFactory implements c_2<MyAthletesViewModel> {
  private final a<ApiService> apiService;

  private final a<Context> context;

  private final a<ModelCache<CacheEntity>> dataStore;

  private final a<AppDb> db;

  private final a<AppExecutors> preferences;

  public MyAthletesFactory(a<Context> contextProvider, a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider, a<ModelCache<CacheEntity>> dataStoreProvider, a<AppDb> dbProvider) {
    this.context = contextProvider;
    this.apiService = apiServiceProvider;
    this.preferences = preferencesProvider;
    this.dataStore = dataStoreProvider;
    this.db = dbProvider;
  }

  public static MyAthletesFactory create(a<Context> contextProvider, a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider, a<ModelCache<CacheEntity>> dataStoreProvider, a<AppDb> dbProvider) {
    return new MyAthletesFactory(contextProvider, apiServiceProvider, preferencesProvider, dataStoreProvider, dbProvider);
  }

  /**
   * Java evaluates the five get() calls left to right, context first and db last, and a null
   * provider throws NullPointerException at that point.
   */
  public static MyAthletesViewModel newInstance(a<Context> contextProvider, a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider, a<ModelCache<CacheEntity>> dataStoreProvider, a<AppDb> dbProvider) {
    return new MyAthletesViewModel(contextProvider.get(), apiServiceProvider.get(), preferencesProvider.get(), dataStoreProvider.get(), dbProvider.get());
  }

  /**
   * Every call builds a new view model.
   */
  @Override
  public MyAthletesViewModel get() {
    return newInstance(this.context, this.apiService, this.preferences, this.dataStore, this.db);
  }
}
