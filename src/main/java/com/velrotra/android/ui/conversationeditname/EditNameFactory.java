/*
 * Produces EditConversationNameViewModel instances from three stored providers: apiService, utils
 * and eventStore. The constructor and create only keep the providers. get() forwards them to the
 * static newInstance, which resolves each one and passes the values to the view model constructor
 * in the same order.
 */
package com.velrotra.android.ui.conversationeditname;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class EditNameFactory implements Factory<EditConversationNameViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<PreferenceStore> utils;

  private final Provider<ModelCache<CacheEntity>> eventStore;

  public EditNameFactory(Provider<ApiService> apiService, Provider<PreferenceStore> utils,
      Provider<ModelCache<CacheEntity>> eventStore) {
    this.apiService = apiService;
    this.utils = utils;
    this.eventStore = eventStore;
  }

  public static EditNameFactory create(Provider<ApiService> apiService,
      Provider<PreferenceStore> utils, Provider<ModelCache<CacheEntity>> eventStore) {
    return new EditNameFactory(apiService, utils, eventStore);
  }

  public static EditConversationNameViewModel newInstance(Provider<ApiService> apiService,
      Provider<PreferenceStore> utils, Provider<ModelCache<CacheEntity>> eventStore) {
    // Providers resolve left to right; an exception from one stops the rest, and nothing is built.
    return new EditConversationNameViewModel(apiService.get(), utils.get(), eventStore.get());
  }

  @Override
  public EditConversationNameViewModel get() {
    // Each call builds a fresh view model rather than reusing an earlier one.
    return newInstance(apiService, utils, eventStore);
  }
}
