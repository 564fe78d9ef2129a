/*
 * Builds MoreViewModel instances from seven holders: the API service, a PreferenceStore, the app
 * database, the app executors, an Android Context, a CacheEntity model cache and an
 * AnalyticsTracker2. It has the most dependencies of these factories. The constructor and create()
 * store the holders without reading them. get() passes all seven to newInstance(), which reads
 * each once and constructs a new view model on every call.
 */
package com.velrotra.android.ui.more;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.analytics.AnalyticsTracker2;
import com.velrotra.android.util.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreViewModelFactory implements Factory<MoreViewModel> {
  private final Provider<ApiService> apiService;

  /**
   * Supplies the PreferenceStore, passed as the second constructor argument right after the API
   * service.
   */
  private final Provider<PreferenceStore> userSession;

  private final Provider<AppDb> database;

  /**
   * Supplies the AppExecutors, passed fourth, after the database.
   */
  private final Provider<AppExecutors> preferences;

  private final Provider<Context> context;

  private final Provider<ModelCache<CacheEntity>> eventBus;

  /**
   * Supplies the analytics tracker, the last argument and the only dependency no other factory
   * here takes.
   */
  private final Provider<AnalyticsTracker2> tracker;

  public MoreViewModelFactory(Provider<ApiService> apiService, Provider<PreferenceStore> userSession,
      Provider<AppDb> database, Provider<AppExecutors> preferences, Provider<Context> context,
      Provider<ModelCache<CacheEntity>> eventBus, Provider<AnalyticsTracker2> tracker) {
    this.apiService = apiService;
    this.userSession = userSession;
    this.database = database;
    this.preferences = preferences;
    this.context = context;
    this.eventBus = eventBus;
    this.tracker = tracker;
  }

  @Override
  public MoreViewModel get() {
    // All seven holders are forwarded in constructor order; adding a dependency requires changing
    // the fields, the constructor, create(), this call and newInstance() together.
    return newInstance(apiService, userSession, database, preferences, context, eventBus, tracker);
  }

  public static MoreViewModelFactory create(Provider<ApiService> apiService,
      Provider<PreferenceStore> userSession, Provider<AppDb> database, Provider<AppExecutors> preferences,
      Provider<Context> context, Provider<ModelCache<CacheEntity>> eventBus,
      Provider<AnalyticsTracker2> tracker) {
    return new MoreViewModelFactory(apiService, userSession, database, preferences, context, eventBus, tracker);
  }

  public static MoreViewModel newInstance(Provider<ApiService> apiService,
      Provider<PreferenceStore> userSession, Provider<AppDb> database, Provider<AppExecutors> preferences,
      Provider<Context> context, Provider<ModelCache<CacheEntity>> eventBus,
      Provider<AnalyticsTracker2> tracker) {
    // Holders are read left to right; the arguments that share no type could be swapped without a
    // compile error only if their types matched, so this order must track MoreViewModel's
    // constructor exactly.
    return new MoreViewModel(apiService.get(), userSession.get(), database.get(), preferences.get(), context.get(), eventBus.get(), tracker.get());
  }
}
