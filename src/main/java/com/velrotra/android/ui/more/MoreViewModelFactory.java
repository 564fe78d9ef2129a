package com.velrotra.android.ui.more;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.prefs.Preferences;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.tracking.Tracker;
import com.velrotra.android.util.UserSession;

import f.a.c_2;

import h.a.a;

/**
 * Has the widest dependency set here: seven holders, all read again for each MoreViewModel.
 */
public final class MoreViewModelFactory implements c_2<MoreViewModel> {
  private final a<ApiService> apiService;

  private final a<UserSession> userSession;

  private final a<AppDb> database;

  private final a<Preferences> preferences;

  private final a<Context> context;

  private final a<ModelCache<CacheEntity>> eventBus;

  private final a<Tracker> tracker;

  public MoreViewModelFactory(a<ApiService> apiService, a<UserSession> userSession,
      a<AppDb> database, a<Preferences> preferences, a<Context> context,
      a<ModelCache<CacheEntity>> eventBus, a<Tracker> tracker) {
    this.apiService = apiService;
    this.userSession = userSession;
    this.database = database;
    this.preferences = preferences;
    this.context = context;
    this.eventBus = eventBus;
    this.tracker = tracker;
  }

  /**
   * Returns a new instance on each call; no result is kept.
   */
  @Override
  public MoreViewModel get() {
    return newInstance(apiService, userSession, database, preferences, context, eventBus, tracker);
  }

  /**
   * Only stores the holders; none is read until get().
   */
  public static MoreViewModelFactory create(a<ApiService> apiService,
      a<UserSession> userSession, a<AppDb> database, a<Preferences> preferences,
      a<Context> context, a<ModelCache<CacheEntity>> eventBus,
      a<Tracker> tracker) {
    return new MoreViewModelFactory(apiService, userSession, database, preferences, context, eventBus, tracker);
  }

  /**
   * The order must match the MoreViewModel constructor: api, session, database, preferences,
   * context, cache, tracker. Every holder is read on each call, so an exception from any one stops
   * construction.
   */
  public static MoreViewModel newInstance(a<ApiService> apiService,
      a<UserSession> userSession, a<AppDb> database, a<Preferences> preferences,
      a<Context> context, a<ModelCache<CacheEntity>> eventBus,
      a<Tracker> tracker) {
    return new MoreViewModel(apiService.get(), userSession.get(), database.get(), preferences.get(), context.get(), eventBus.get(), tracker.get());
  }
}
