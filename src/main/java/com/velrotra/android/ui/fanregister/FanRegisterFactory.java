package com.velrotra.android.ui.fanregister;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import f.a.c_2;

import h.a.a;

/**
 * Builds a FanRegisterViewModel from five held sources; they are stored unchecked and read only
 * when get() runs.
 */
@SuppressWarnings("all")
public final class FanRegisterFactory implements c_2<FanRegisterViewModel> {
  private final a<ApiService> apiService;

  private final a<AppExecutors> authManager;

  private final a<Context> context;

  private final a<ModelCache<CacheEntity>> eventStore;

  private final a<PreferenceStore> utils;

  public FanRegisterFactory(a<ApiService> apiService, a<AppExecutors> authManager,
      a<Context> context, a<ModelCache<CacheEntity>> eventStore,
      a<PreferenceStore> utils) {
    this.apiService = apiService;
    this.authManager = authManager;
    this.context = context;
    this.eventStore = eventStore;
    this.utils = utils;
  }

  public static FanRegisterFactory create(a<ApiService> apiService,
      a<AppExecutors> authManager, a<Context> context,
      a<ModelCache<CacheEntity>> eventStore, a<PreferenceStore> utils) {
    return new FanRegisterFactory(apiService, authManager, context, eventStore, utils);
  }

  public static FanRegisterViewModel newInstance(a<ApiService> apiService,
      a<AppExecutors> authManager, a<Context> context,
      a<ModelCache<CacheEntity>> eventStore, a<PreferenceStore> utils) {
    // Argument order matches the FanRegisterViewModel constructor: API, executors, context, cache,
    // then PreferenceStore. Each source is read once per call, left to right.
    return new FanRegisterViewModel(apiService.get(), authManager.get(), context.get(), eventStore.get(), utils.get());
  }

  /**
   * Every call constructs a new view model.
   */
  @Override
  public FanRegisterViewModel get() {
    return newInstance(apiService, authManager, context, eventStore, utils);
  }
}
