package com.velrotra.android.ui.conversationmanageusers;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import f.a.c_2;

import h.a.a;

/**
 * Builds a ManageUsersViewModel from three held sources, stored without null checks.
 */
@SuppressWarnings("all")
public final class ManageUsersFactory implements c_2<ManageUsersViewModel> {
  private final a<ApiService> apiService;

  private final a<PreferenceStore> utils;

  private final a<ModelCache<CacheEntity>> eventStore;

  public ManageUsersFactory(a<ApiService> apiService, a<PreferenceStore> utils,
      a<ModelCache<CacheEntity>> eventStore) {
    this.apiService = apiService;
    this.utils = utils;
    this.eventStore = eventStore;
  }

  public static ManageUsersFactory create(a<ApiService> apiService,
      a<PreferenceStore> utils, a<ModelCache<CacheEntity>> eventStore) {
    return new ManageUsersFactory(apiService, utils, eventStore);
  }

  public static ManageUsersViewModel newInstance(a<ApiService> apiService,
      a<PreferenceStore> utils, a<ModelCache<CacheEntity>> eventStore) {
    // Every call reads all three sources again, apiService first, and passes them in constructor
    // order.
    return new ManageUsersViewModel(apiService.get(), utils.get(), eventStore.get());
  }

  /**
   * No instance is cached; each call constructs anew.
   */
  @Override
  public ManageUsersViewModel get() {
    return newInstance(apiService, utils, eventStore);
  }
}
