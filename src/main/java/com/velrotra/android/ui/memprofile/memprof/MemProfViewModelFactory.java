/*
 * Builds MemProfViewModel instances from four holders: the API service, the app executors, an
 * Android Context and a CacheEntity model cache. The holders are stored at construction and read
 * only inside newInstance(). get() delegates there, so each call returns a newly constructed view
 * model.
 */
package com.velrotra.android.ui.memprofile.memprof;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemProfViewModelFactory implements Factory<MemProfViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<AppExecutors> preferences;

  /**
   * The context is placed before the cache in this factory, the reverse of the edit-profile
   * factories, and every method keeps this order.
   */
  private final Provider<Context> context;

  private final Provider<ModelCache<CacheEntity>> eventBus;

  public MemProfViewModelFactory(Provider<ApiService> apiService, Provider<AppExecutors> preferences,
      Provider<Context> context, Provider<ModelCache<CacheEntity>> eventBus) {
    this.apiService = apiService;
    this.preferences = preferences;
    this.context = context;
    this.eventBus = eventBus;
  }

  @Override
  public MemProfViewModel get() {
    return newInstance(apiService, preferences, context, eventBus);
  }

  public static MemProfViewModelFactory create(Provider<ApiService> apiService,
      Provider<AppExecutors> preferences, Provider<Context> context,
      Provider<ModelCache<CacheEntity>> eventBus) {
    return new MemProfViewModelFactory(apiService, preferences, context, eventBus);
  }

  public static MemProfViewModel newInstance(Provider<ApiService> apiService,
      Provider<AppExecutors> preferences, Provider<Context> context,
      Provider<ModelCache<CacheEntity>> eventBus) {
    // Holders are read in the order api, executors, context, cache, which must match
    // MemProfViewModel's constructor parameter order.
    return new MemProfViewModel(apiService.get(), preferences.get(), context.get(), eventBus.get());
  }
}
