package com.velrotra.android.ui.memprofile.memprof;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.prefs.Preferences;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Context sits third, before the cache, unlike the edit-profile factories; keep that order when
 * changing arguments.
 */
public final class MemProfViewModelFactory implements c_2<MemProfViewModel> {
  private final a<ApiService> apiService;

  private final a<Preferences> preferences;

  private final a<Context> context;

  private final a<ModelCache<CacheEntity>> eventBus;

  public MemProfViewModelFactory(a<ApiService> apiService, a<Preferences> preferences,
      a<Context> context, a<ModelCache<CacheEntity>> eventBus) {
    this.apiService = apiService;
    this.preferences = preferences;
    this.context = context;
    this.eventBus = eventBus;
  }

  @Override
  public MemProfViewModel get() {
    return newInstance(apiService, preferences, context, eventBus);
  }

  /**
   * Stores the holders only; reading them waits until get().
   */
  public static MemProfViewModelFactory create(a<ApiService> apiService,
      a<Preferences> preferences, a<Context> context,
      a<ModelCache<CacheEntity>> eventBus) {
    return new MemProfViewModelFactory(apiService, preferences, context, eventBus);
  }

  /**
   * Builds a fresh MemProfViewModel on each call, reading all four holders again each time.
   */
  public static MemProfViewModel newInstance(a<ApiService> apiService,
      a<Preferences> preferences, a<Context> context,
      a<ModelCache<CacheEntity>> eventBus) {
    return new MemProfViewModel(apiService.get(), preferences.get(), context.get(), eventBus.get());
  }
}
