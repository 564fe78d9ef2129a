/*
 * Creates a new ManageUsersViewModel each time get() is called. Three providers (apiService,
 * utils, eventStore) are stored at construction and resolved only inside newInstance. Their values
 * are passed to the view model constructor in field order.
 */
package com.velrotra.android.ui.conversationmanageusers;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ManageUsersFactory implements Factory<ManageUsersViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<PreferenceStore> utils;

  private final Provider<ModelCache<CacheEntity>> eventStore;

  /**
   * Stored as given with no checks; a null argument shows up only when get() dereferences it.
   */
  public ManageUsersFactory(Provider<ApiService> apiService, Provider<PreferenceStore> utils,
      Provider<ModelCache<CacheEntity>> eventStore) {
    this.apiService = apiService;
    this.utils = utils;
    this.eventStore = eventStore;
  }

  public static ManageUsersFactory create(Provider<ApiService> apiService,
      Provider<PreferenceStore> utils, Provider<ModelCache<CacheEntity>> eventStore) {
    return new ManageUsersFactory(apiService, utils, eventStore);
  }

  public static ManageUsersViewModel newInstance(Provider<ApiService> apiService,
      Provider<PreferenceStore> utils, Provider<ModelCache<CacheEntity>> eventStore) {
    // newInstance depends only on its arguments, so callers may pass other providers and bypass
    // the stored fields entirely.
    return new ManageUsersViewModel(apiService.get(), utils.get(), eventStore.get());
  }

  @Override
  public ManageUsersViewModel get() {
    // Not memoised: each call resolves all three providers again.
    return newInstance(apiService, utils, eventStore);
  }
}
