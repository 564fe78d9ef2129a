package com.velrotra.android.ui.memprofile.media;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.prefs.Preferences;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Unlike the edit-profile factories, context comes first here, matching the MediaViewModel
 * constructor.
 */
public final class MediaViewModelFactory implements c_2<MediaViewModel> {
  private final a<Context> context;

  private final a<ApiService> apiService;

  private final a<Preferences> preferences;

  private final a<ModelCache<CacheEntity>> eventBus;

  public MediaViewModelFactory(a<Context> context, a<ApiService> apiService,
      a<Preferences> preferences, a<ModelCache<CacheEntity>> eventBus) {
    this.context = context;
    this.apiService = apiService;
    this.preferences = preferences;
    this.eventBus = eventBus;
  }

  @Override
  public MediaViewModel get() {
    return newInstance(context, apiService, preferences, eventBus);
  }

  /**
   * Only stores the holders; no get() runs until this factory's own get().
   */
  public static MediaViewModelFactory create(a<Context> context,
      a<ApiService> apiService, a<Preferences> preferences,
      a<ModelCache<CacheEntity>> eventBus) {
    return new MediaViewModelFactory(context, apiService, preferences, eventBus);
  }

  /**
   * Each call reads all four holders and builds a separate MediaViewModel; nothing is kept here.
   */
  public static MediaViewModel newInstance(a<Context> context,
      a<ApiService> apiService, a<Preferences> preferences,
      a<ModelCache<CacheEntity>> eventBus) {
    return new MediaViewModel(context.get(), apiService.get(), preferences.get(), eventBus.get());
  }
}
