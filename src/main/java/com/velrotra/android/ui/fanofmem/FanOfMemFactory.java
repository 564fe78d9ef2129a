/*
 * Creates FanOfMemberViewModel instances from five providers kept in this order: apiService,
 * authManager (typed AppExecutors), context, eventStore and database (typed AppDb). The
 * constructor and create only store them. get() hands them to the static newInstance, which
 * resolves each provider and passes the values to the view model constructor in the same order.
 */
package com.velrotra.android.ui.fanofmem;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class FanOfMemFactory implements Factory<FanOfMemberViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<AppExecutors> authManager;

  private final Provider<Context> context;

  private final Provider<ModelCache<CacheEntity>> eventStore;

  private final Provider<AppDb> database;

  /**
   * Providers are kept as given without validation; problems surface only when get() resolves
   * them.
   */
  public FanOfMemFactory(Provider<ApiService> apiService, Provider<AppExecutors> authManager,
      Provider<Context> context, Provider<ModelCache<CacheEntity>> eventStore,
      Provider<AppDb> database) {
    this.apiService = apiService;
    this.authManager = authManager;
    this.context = context;
    this.eventStore = eventStore;
    this.database = database;
  }

  public static FanOfMemFactory create(Provider<ApiService> apiService,
      Provider<AppExecutors> authManager, Provider<Context> context,
      Provider<ModelCache<CacheEntity>> eventStore, Provider<AppDb> database) {
    return new FanOfMemFactory(apiService, authManager, context, eventStore, database);
  }

  public static FanOfMemberViewModel newInstance(Provider<ApiService> apiService,
      Provider<AppExecutors> authManager, Provider<Context> context,
      Provider<ModelCache<CacheEntity>> eventStore, Provider<AppDb> database) {
    // Each provider is asked once per call, left to right, so a provider that throws stops the
    // build before later ones are touched.
    return new FanOfMemberViewModel(apiService.get(), authManager.get(), context.get(), eventStore.get(), database.get());
  }

  @Override
  public FanOfMemberViewModel get() {
    // Not cached: repeated calls return distinct view models.
    return newInstance(apiService, authManager, context, eventStore, database);
  }
}
