/*
 * Supplies ConversationsViewModel instances from four providers: apiService, eventStore,
 * authManager (typed AppExecutors) and socketClient (typed AnalyticsTracker2). The constructor and
 * create only store them. get() passes them to the static newInstance, which resolves each
 * provider once and passes the values by position to the view model constructor. No instance is
 * kept between calls.
 */
package com.velrotra.android.ui.conversations;

import com.velrotra.android.analytics.AnalyticsTracker2;
import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Turns off all compiler warnings for this class.
 */
@SuppressWarnings("all")
public final class ConversationsFactory implements Factory<ConversationsViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<ModelCache<CacheEntity>> eventStore;

  private final Provider<AppExecutors> authManager;

  /**
   * Holds an AnalyticsTracker2 provider under the name socketClient; its value becomes the fourth
   * view model constructor argument.
   */
  private final Provider<AnalyticsTracker2> socketClient;

  public ConversationsFactory(Provider<ApiService> apiService,
      Provider<ModelCache<CacheEntity>> eventStore, Provider<AppExecutors> authManager,
      Provider<AnalyticsTracker2> socketClient) {
    this.apiService = apiService;
    this.eventStore = eventStore;
    this.authManager = authManager;
    this.socketClient = socketClient;
  }

  public static ConversationsFactory create(Provider<ApiService> apiService,
      Provider<ModelCache<CacheEntity>> eventStore, Provider<AppExecutors> authManager,
      Provider<AnalyticsTracker2> socketClient) {
    return new ConversationsFactory(apiService, eventStore, authManager, socketClient);
  }

  public static ConversationsViewModel newInstance(Provider<ApiService> apiService,
      Provider<ModelCache<CacheEntity>> eventStore, Provider<AppExecutors> authManager,
      Provider<AnalyticsTracker2> socketClient) {
    // Evaluated left to right: apiService first, socketClient last; if any provider throws, no
    // view model is created.
    return new ConversationsViewModel(apiService.get(), eventStore.get(), authManager.get(), socketClient.get());
  }

  @Override
  public ConversationsViewModel get() {
    // Each call yields a distinct view model built from current provider values.
    return newInstance(apiService, eventStore, authManager, socketClient);
  }
}
