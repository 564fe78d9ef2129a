package com.velrotra.android.ui.conversationdetails;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.UserDao;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import f.a.c_2;

import h.a.a;

/**
 * Builds a ConversationDetailsViewModel from six held sources. The constructor only stores them,
 * so a null source fails only when get() runs.
 */
@SuppressWarnings("all")
public final class ConversationDetailsFactory implements c_2<ConversationDetailsViewModel> {
  private final a<Context> context;

  private final a<ApiService> apiService;

  private final a<ModelCache<CacheEntity>> eventStore;

  private final a<PreferenceStore> utils;

  private final a<UserDao> database;

  private final a<AppExecutors> authManager;

  public ConversationDetailsFactory(a<Context> context, a<ApiService> apiService,
      a<ModelCache<CacheEntity>> eventStore, a<PreferenceStore> utils,
      a<UserDao> database, a<AppExecutors> authManager) {
    this.context = context;
    this.apiService = apiService;
    this.eventStore = eventStore;
    this.utils = utils;
    this.database = database;
    this.authManager = authManager;
  }

  public static ConversationDetailsFactory create(a<Context> context,
      a<ApiService> apiService, a<ModelCache<CacheEntity>> eventStore,
      a<PreferenceStore> utils, a<UserDao> database,
      a<AppExecutors> authManager) {
    return new ConversationDetailsFactory(context, apiService, eventStore, utils, database, authManager);
  }

  public static ConversationDetailsViewModel newInstance(a<Context> context,
      a<ApiService> apiService, a<ModelCache<CacheEntity>> eventStore,
      a<PreferenceStore> utils, a<UserDao> database,
      a<AppExecutors> authManager) {
    // Each source's get() runs once per call, left to right, and the results go to the constructor
    // in its own parameter order.
    return new ConversationDetailsViewModel(context.get(), apiService.get(), eventStore.get(), utils.get(), database.get(), authManager.get());
  }

  /**
   * Returns a new view model on every call; no instance is kept here.
   */
  @Override
  public ConversationDetailsViewModel get() {
    return newInstance(context, apiService, eventStore, utils, database, authManager);
  }
}
