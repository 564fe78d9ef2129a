/*
 * Builds a ConversationDetailsViewModel on demand from six providers that are stored once and
 * never changed. The constructor and create only keep the providers, and nothing is resolved until
 * get() runs. get() hands the stored providers to the static newInstance, which calls get() on
 * each and passes the results by position to the view model constructor. Every call therefore
 * yields a new view model built from whatever the providers return at that moment.
 */
package com.velrotra.android.ui.conversationdetails;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.UserDao;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences every compiler warning for the whole class, so unchecked or raw-type issues added here
 * will not be reported.
 */
@SuppressWarnings("all")
public final class ConversationDetailsFactory implements Factory<ConversationDetailsViewModel> {
  /**
   * The fields are final and not null-checked; a null provider only fails later, as a
   * NullPointerException inside newInstance.
   */
  private final Provider<Context> context;

  private final Provider<ApiService> apiService;

  private final Provider<ModelCache<CacheEntity>> eventStore;

  private final Provider<PreferenceStore> utils;

  private final Provider<UserDao> database;

  private final Provider<AppExecutors> authManager;

  public ConversationDetailsFactory(Provider<Context> context, Provider<ApiService> apiService,
      Provider<ModelCache<CacheEntity>> eventStore, Provider<PreferenceStore> utils,
      Provider<UserDao> database, Provider<AppExecutors> authManager) {
    this.context = context;
    this.apiService = apiService;
    this.eventStore = eventStore;
    this.utils = utils;
    this.database = database;
    this.authManager = authManager;
  }

  public static ConversationDetailsFactory create(Provider<Context> context,
      Provider<ApiService> apiService, Provider<ModelCache<CacheEntity>> eventStore,
      Provider<PreferenceStore> utils, Provider<UserDao> database,
      Provider<AppExecutors> authManager) {
    return new ConversationDetailsFactory(context, apiService, eventStore, utils, database, authManager);
  }

  public static ConversationDetailsViewModel newInstance(Provider<Context> context,
      Provider<ApiService> apiService, Provider<ModelCache<CacheEntity>> eventStore,
      Provider<PreferenceStore> utils, Provider<UserDao> database,
      Provider<AppExecutors> authManager) {
    // Arguments are evaluated left to right, so the providers resolve in this order; if one
    // throws, the later ones are never resolved and no view model is returned.
    return new ConversationDetailsViewModel(context.get(), apiService.get(), eventStore.get(), utils.get(), database.get(), authManager.get());
  }

  @Override
  public ConversationDetailsViewModel get() {
    // Nothing is cached here, so two calls give two separate view models.
    return newInstance(context, apiService, eventStore, utils, database, authManager);
  }
}
