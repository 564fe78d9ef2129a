/*
 * Builds an EditMyProfileViewModel from four holders: the API service, the app executors, a
 * CacheEntity model cache and an Android Context. The constructor and create() only store the
 * holders and read nothing from them. Each get() passes them to newInstance(), which calls every
 * holder's get() and constructs a new view model.
 */
package com.velrotra.android.ui.memprofile.editmyprofile;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditMyProfileViewModelFactory implements Factory<EditMyProfileViewModel> {
  private final Provider<ApiService> apiService;

  /**
   * Supplies the AppExecutors, which go in as the view model's second constructor argument.
   */
  private final Provider<AppExecutors> preferences;

  private final Provider<ModelCache<CacheEntity>> eventBus;

  private final Provider<Context> context;

  public EditMyProfileViewModelFactory(Provider<ApiService> apiService,
      Provider<AppExecutors> preferences, Provider<ModelCache<CacheEntity>> eventBus,
      Provider<Context> context) {
    this.apiService = apiService;
    this.preferences = preferences;
    this.eventBus = eventBus;
    this.context = context;
  }

  @Override
  public EditMyProfileViewModel get() {
    // Each call builds a separate view model, so callers that need one shared instance must keep
    // the result themselves.
    return newInstance(apiService, preferences, eventBus, context);
  }

  public static EditMyProfileViewModelFactory create(Provider<ApiService> apiService,
      Provider<AppExecutors> preferences, Provider<ModelCache<CacheEntity>> eventBus,
      Provider<Context> context) {
    return new EditMyProfileViewModelFactory(apiService, preferences, eventBus, context);
  }

  public static EditMyProfileViewModel newInstance(Provider<ApiService> apiService,
      Provider<AppExecutors> preferences, Provider<ModelCache<CacheEntity>> eventBus,
      Provider<Context> context) {
    // The argument order (api, executors, cache, context) must match EditMyProfileViewModel's
    // constructor, because several arguments differ only by type.
    return new EditMyProfileViewModel(apiService.get(), preferences.get(), eventBus.get(), context.get());
  }
}
