package com.velrotra.android.ui.memprofile.editsportprofile;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.prefs.Preferences;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Creates a new EditSportProfileViewModel on each get() call and holds no built instance, only the
 * four holders it was given.
 */
public final class EditSportProfileViewModelFactory
    implements c_2<EditSportProfileViewModel> {
  private final a<ApiService> apiService;

  private final a<Preferences> preferences;

  private final a<ModelCache<CacheEntity>> eventBus;

  private final a<Context> context;

  public EditSportProfileViewModelFactory(a<ApiService> apiService,
                                          a<Preferences> preferences,
                                          a<ModelCache<CacheEntity>> eventBus,
                                          a<Context> context) {
    this.apiService = apiService;
    this.preferences = preferences;
    this.eventBus = eventBus;
    this.context = context;
  }

  @Override
  public EditSportProfileViewModel get() {
    return newInstance(apiService, preferences, eventBus, context);
  }

  /**
   * Same as the constructor: the holders are stored, not read, so nothing is fetched yet.
   */
  public static EditSportProfileViewModelFactory create(a<ApiService> apiService,
                                                        a<Preferences> preferences,
                                                        a<ModelCache<CacheEntity>> eventBus,
                                                        a<Context> context) {
    return new EditSportProfileViewModelFactory(apiService, preferences, eventBus, context);
  }

  /**
   * Reads every holder once per call, in the constructor's order: api, preferences, cache,
   * context.
   */
  public static EditSportProfileViewModel newInstance(a<ApiService> apiService,
                                                      a<Preferences> preferences,
                                                      a<ModelCache<CacheEntity>> eventBus,
                                                      a<Context> context) {
    return new EditSportProfileViewModel(apiService.get(), preferences.get(), eventBus.get(), context.get());
  }
}
