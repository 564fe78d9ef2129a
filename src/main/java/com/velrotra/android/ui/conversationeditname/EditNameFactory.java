package com.velrotra.android.ui.conversationeditname;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import f.a.c_2;

import h.a.a;

/**
 * Builds an EditConversationNameViewModel from three held sources, read only when get() runs.
 */
@SuppressWarnings("all")
public final class EditNameFactory implements c_2<EditConversationNameViewModel> {
  private final a<ApiService> apiService;

  private final a<PreferenceStore> utils;

  private final a<ModelCache<CacheEntity>> eventStore;

  public EditNameFactory(a<ApiService> apiService, a<PreferenceStore> utils,
      a<ModelCache<CacheEntity>> eventStore) {
    this.apiService = apiService;
    this.utils = utils;
    this.eventStore = eventStore;
  }

  public static EditNameFactory create(a<ApiService> apiService,
      a<PreferenceStore> utils, a<ModelCache<CacheEntity>> eventStore) {
    return new EditNameFactory(apiService, utils, eventStore);
  }

  public static EditConversationNameViewModel newInstance(a<ApiService> apiService,
      a<PreferenceStore> utils, a<ModelCache<CacheEntity>> eventStore) {
    // Sources are read left to right on each call; a null source throws here, not in the
    // constructor.
    return new EditConversationNameViewModel(apiService.get(), utils.get(), eventStore.get());
  }

  /**
   * Each call yields a fresh view model.
   */
  @Override
  public EditConversationNameViewModel get() {
    return newInstance(apiService, utils, eventStore);
  }
}
