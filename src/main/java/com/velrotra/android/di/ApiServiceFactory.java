/*
 * Adapts the module's provideApiService method to Dagger's Factory interface for ApiService. The
 * constructor or create() stores the module and five providers, and each get() resolves every
 * provider at that moment and passes the values to the module method. The static provideApiService
 * takes providers and proxyProvideApiService takes resolved values, so either form reaches the
 * same module call. A null from the module ends in a NullPointerException carrying the
 * checkNotNull message instead of being injected.
 */
package com.velrotra.android.di;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<ApiService> {
  private final AppModule module;

  private final Provider<PreferenceStore> util;

  private final Provider<AppExecutors> preferences;

  private final Provider<Context> context;

  private final Provider<ModelCache<CacheEntity>> interceptor;

  private final Provider<AppDb> database;

  public ApiServiceFactory(AppModule module, Provider<PreferenceStore> util,
      Provider<AppExecutors> preferences, Provider<Context> context,
      Provider<ModelCache<CacheEntity>> interceptor, Provider<AppDb> database) {
    this.module = module;
    this.util = util;
    this.preferences = preferences;
    this.context = context;
    this.interceptor = interceptor;
    this.database = database;
  }

  @Override
  public ApiService get() {
    // This factory holds no instance, so each get() calls the module method again and resolves all
    // five providers anew.
    return provideApiService(module, util, preferences, context, interceptor, database);
  }

  public static ApiServiceFactory create(AppModule module, Provider<PreferenceStore> util,
      Provider<AppExecutors> preferences, Provider<Context> context,
      Provider<ModelCache<CacheEntity>> interceptor, Provider<AppDb> database) {
    return new ApiServiceFactory(module, util, preferences, context, interceptor, database);
  }

  public static ApiService provideApiService(AppModule instance, Provider<PreferenceStore> util,
      Provider<AppExecutors> preferences, Provider<Context> context,
      Provider<ModelCache<CacheEntity>> interceptor, Provider<AppDb> database) {
    // Java evaluates arguments left to right, so PreferenceStore is resolved first and AppDb last;
    // a provider that throws stops the ones after it.
    return proxyProvideApiService(instance, util.get(), preferences.get(), context.get(), interceptor.get(), database.get());
  }

  public static ApiService proxyProvideApiService(AppModule instance, PreferenceStore util,
      AppExecutors preferences, Context context, ModelCache<CacheEntity> interceptor,
      AppDb database) {
    return Preconditions.checkNotNull(instance.provideApiService(util, preferences, context, interceptor, database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
