/*
 * Builds FanRegisterViewModel instances from five providers: apiService, authManager (typed
 * AppExecutors), context, eventStore and utils (typed PreferenceStore). The constructor and create
 * only store them. get() forwards them to the static newInstance, which resolves each one once and
 * passes the results by position to the view model constructor.
 */
package com.velrotra.android.ui.fanregister;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class FanRegisterFactory implements Factory<FanRegisterViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<AppExecutors> authManager;

  private final Provider<Context> context;

  private final Provider<ModelCache<CacheEntity>> eventStore;

  /**
   * A PreferenceStore provider that becomes the fifth and last view model constructor argument.
   */
  private final Provider<PreferenceStore> utils;

  /**
   * Stores the five providers without null checks; a null one fails only when get() runs.
   */
  public FanRegisterFactory(Provider<ApiService> apiService, Provider<AppExecutors> authManager,
      Provider<Context> context, Provider<ModelCache<CacheEntity>> eventStore,
      Provider<PreferenceStore> utils) {
    this.apiService = apiService;
    this.authManager = authManager;
    this.context = context;
    this.eventStore = eventStore;
    this.utils = utils;
  }

  public static FanRegisterFactory create(Provider<ApiService> apiService,
      Provider<AppExecutors> authManager, Provider<Context> context,
      Provider<ModelCache<CacheEntity>> eventStore, Provider<PreferenceStore> utils) {
    return new FanRegisterFactory(apiService, authManager, context, eventStore, utils);
  }

  public static FanRegisterViewModel newInstance(Provider<ApiService> apiService,
      Provider<AppExecutors> authManager, Provider<Context> context,
      Provider<ModelCache<CacheEntity>> eventStore, Provider<PreferenceStore> utils) {
    // Evaluation runs left to right from apiService to utils; any provider exception aborts
    // construction before later providers resolve.
    return new FanRegisterViewModel(apiService.get(), authManager.get(), context.get(), eventStore.get(), utils.get());
  }

  @Override
  public FanRegisterViewModel get() {
    // A new view model is returned on every call, built from the current provider values.
    return newInstance(apiService, authManager, context, eventStore, utils);
  }
}
