package com.velrotra.android.ui.more.schoolprofile;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Context is taken last here, after the database; the same order is used in create, newInstance
 * and the SchoolProfileViewModel constructor.
 */
public final class SchoolProfileFactory implements c_2<SchoolProfileViewModel> {
  private final a<ApiService> apiService;

  private final a<Context> context;

  private final a<ModelCache<CacheEntity>> dataStore;

  private final a<AppDb> db;

  public SchoolProfileFactory(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> dataStoreProvider, a<AppDb> dbProvider, a<Context> contextProvider) {
    this.apiService = apiServiceProvider;
    this.dataStore = dataStoreProvider;
    this.db = dbProvider;
    this.context = contextProvider;
  }

  public static SchoolProfileFactory create(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> dataStoreProvider, a<AppDb> dbProvider, a<Context> contextProvider) {
    return new SchoolProfileFactory(apiServiceProvider, dataStoreProvider, dbProvider, contextProvider);
  }

  /**
   * Resolves all four dependencies on every call, in argument order, and builds a fresh view
   * model; nothing is kept between calls.
   */
  public static SchoolProfileViewModel newInstance(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> dataStoreProvider, a<AppDb> dbProvider, a<Context> contextProvider) {
    return new SchoolProfileViewModel(apiServiceProvider.get(), dataStoreProvider.get(), dbProvider.get(), contextProvider.get());
  }

  @Override
  public SchoolProfileViewModel get() {
    return newInstance(this.apiService, this.dataStore, this.db, this.context);
  }
}
