/*
 * Builds SchoolProfileViewModel instances from ApiService, ModelCache, AppDb and Context
 * providers. get forwards the stored providers to newInstance, which resolves each one and
 * constructs a new view model per call, keeping no instance.
 */
package com.velrotra.android.ui.more.schoolprofile;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolProfileFactory implements Factory<SchoolProfileViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<Context> context;

  private final Provider<ModelCache<CacheEntity>> dataStore;

  private final Provider<AppDb> db;

  /**
   * Parameter order (api service, cache, database, context) differs from the field declaration
   * order; the fields are assigned by name, so only the parameter order must match callers.
   */
  public SchoolProfileFactory(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider, Provider<AppDb> dbProvider, Provider<Context> contextProvider) {
    this.apiService = apiServiceProvider;
    this.dataStore = dataStoreProvider;
    this.db = dbProvider;
    this.context = contextProvider;
  }

  public static SchoolProfileFactory create(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider, Provider<AppDb> dbProvider, Provider<Context> contextProvider) {
    return new SchoolProfileFactory(apiServiceProvider, dataStoreProvider, dbProvider, contextProvider);
  }

  /**
   * Resolves providers in the constructor's order, context last. A failing provider stops the call
   * before the remaining ones are asked.
   */
  public static SchoolProfileViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider, Provider<AppDb> dbProvider, Provider<Context> contextProvider) {
    return new SchoolProfileViewModel(apiServiceProvider.get(), dataStoreProvider.get(), dbProvider.get(), contextProvider.get());
  }

  @Override
  public SchoolProfileViewModel get() {
    return newInstance(this.apiService, this.dataStore, this.db, this.context);
  }
}
