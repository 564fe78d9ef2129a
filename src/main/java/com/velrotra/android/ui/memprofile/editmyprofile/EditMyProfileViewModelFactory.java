package com.velrotra.android.ui.memprofile.editmyprofile;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.prefs.Preferences;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a fresh EditMyProfileViewModel on each get() and keeps only the four holders, never a
 * built instance.
 */
public final class EditMyProfileViewModelFactory implements c_2<EditMyProfileViewModel> {
  private final a<ApiService> apiService;

  private final a<Preferences> preferences;

  private final a<ModelCache<CacheEntity>> eventBus;

  private final a<Context> context;

  public EditMyProfileViewModelFactory(a<ApiService> apiService,
      a<Preferences> preferences, a<ModelCache<CacheEntity>> eventBus,
      a<Context> context) {
    this.apiService = apiService;
    this.preferences = preferences;
    this.eventBus = eventBus;
    this.context = context;
  }

  @Override
  public EditMyProfileViewModel get() {
    return newInstance(apiService, preferences, eventBus, context);
  }

  public static EditMyProfileViewModelFactory create(a<ApiService> apiService,
      a<Preferences> preferences, a<ModelCache<CacheEntity>> eventBus,
      a<Context> context) {
    return new EditMyProfileViewModelFactory(apiService, preferences, eventBus, context);
  }

  /**
   * Calls get() on every holder each time. The argument order must match the
   * EditMyProfileViewModel constructor: api, preferences, cache, context.
   */
  public static EditMyProfileViewModel newInstance(a<ApiService> apiService,
      a<Preferences> preferences, a<ModelCache<CacheEntity>> eventBus,
      a<Context> context) {
    return new EditMyProfileViewModel(apiService.get(), preferences.get(), eventBus.get(), context.get());
  }
}
