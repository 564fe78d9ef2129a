/*
 * Builds MyAthletesViewModel instances from five providers: Context, ApiService, AppExecutors,
 * ModelCache and AppDb. create wraps the providers in a factory, get hands the stored providers to
 * newInstance, and newInstance calls get on each one and passes the results to the view model
 * constructor. Nothing is cached here, so each get call yields a new view model.
 */
package com.velrotra.android.ui.more.myathletes;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyAthletesFactory implements Factory<MyAthletesViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<Context> context;

  private final Provider<ModelCache<CacheEntity>> dataStore;

  private final Provider<AppDb> db;

  /**
   * Supplies the AppExecutors argument, which goes third to the view model constructor.
   */
  private final Provider<AppExecutors> preferences;

  public MyAthletesFactory(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider, Provider<AppDb> dbProvider) {
    this.context = contextProvider;
    this.apiService = apiServiceProvider;
    this.preferences = preferencesProvider;
    this.dataStore = dataStoreProvider;
    this.db = dbProvider;
  }

  public static MyAthletesFactory create(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider, Provider<AppDb> dbProvider) {
    return new MyAthletesFactory(contextProvider, apiServiceProvider, preferencesProvider, dataStoreProvider, dbProvider);
  }

  /**
   * Java evaluates arguments left to right, so the context provider is asked first and the
   * database provider last. If one provider throws, the providers after it are never called and no
   * view model is built.
   */
  public static MyAthletesViewModel newInstance(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider, Provider<AppDb> dbProvider) {
    return new MyAthletesViewModel(contextProvider.get(), apiServiceProvider.get(), preferencesProvider.get(), dataStoreProvider.get(), dbProvider.get());
  }

  @Override
  public MyAthletesViewModel get() {
    return newInstance(this.context, this.apiService, this.preferences, this.dataStore, this.db);
  }
}
