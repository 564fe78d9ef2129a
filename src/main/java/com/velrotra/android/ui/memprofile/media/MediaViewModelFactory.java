/*
 * Produces MediaViewModel instances from four holders: an Android Context, the API service, the
 * app executors and a CacheEntity model cache. The constructor and create() just keep the holders.
 * get() hands them to newInstance(), which reads each one and builds a new view model on every
 * call.
 */
package com.velrotra.android.ui.memprofile.media;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaViewModelFactory implements Factory<MediaViewModel> {
  /**
   * Context comes first here, unlike the sibling profile factories, which take the API service
   * first.
   */
  private final Provider<Context> context;

  private final Provider<ApiService> apiService;

  private final Provider<AppExecutors> preferences;

  private final Provider<ModelCache<CacheEntity>> eventBus;

  public MediaViewModelFactory(Provider<Context> context, Provider<ApiService> apiService,
      Provider<AppExecutors> preferences, Provider<ModelCache<CacheEntity>> eventBus) {
    this.context = context;
    this.apiService = apiService;
    this.preferences = preferences;
    this.eventBus = eventBus;
  }

  @Override
  public MediaViewModel get() {
    return newInstance(context, apiService, preferences, eventBus);
  }

  public static MediaViewModelFactory create(Provider<Context> context,
      Provider<ApiService> apiService, Provider<AppExecutors> preferences,
      Provider<ModelCache<CacheEntity>> eventBus) {
    return new MediaViewModelFactory(context, apiService, preferences, eventBus);
  }

  public static MediaViewModel newInstance(Provider<Context> context,
      Provider<ApiService> apiService, Provider<AppExecutors> preferences,
      Provider<ModelCache<CacheEntity>> eventBus) {
    // Holders are read left to right, so the context is read before the API service; argument
    // order must match MediaViewModel's constructor.
    return new MediaViewModel(context.get(), apiService.get(), preferences.get(), eventBus.get());
  }
}
