package com.velrotra.android.ui.conversations;

import com.velrotra.android.analytics.AnalyticsTracker2;
import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a ConversationsViewModel from four held sources. The constructor only stores them and
 * performs no null checks.
 */
@SuppressWarnings("all")
public final class ConversationsFactory implements c_2<ConversationsViewModel> {
  private final a<ApiService> apiService;

  private final a<ModelCache<CacheEntity>> eventStore;

  private final a<AppExecutors> authManager;

  private final a<AnalyticsTracker2> socketClient;

  public ConversationsFactory(a<ApiService> apiService,
      a<ModelCache<CacheEntity>> eventStore, a<AppExecutors> authManager,
      a<AnalyticsTracker2> socketClient) {
    this.apiService = apiService;
    this.eventStore = eventStore;
    this.authManager = authManager;
    this.socketClient = socketClient;
  }

  public static ConversationsFactory create(a<ApiService> apiService,
      a<ModelCache<CacheEntity>> eventStore, a<AppExecutors> authManager,
      a<AnalyticsTracker2> socketClient) {
    return new ConversationsFactory(apiService, eventStore, authManager, socketClient);
  }

  public static ConversationsViewModel newInstance(a<ApiService> apiService,
      a<ModelCache<CacheEntity>> eventStore, a<AppExecutors> authManager,
      a<AnalyticsTracker2> socketClient) {
    // Order must match the ConversationsViewModel constructor: API, cache, executors, then the
    // analytics tracker held in socketClient.
    return new ConversationsViewModel(apiService.get(), eventStore.get(), authManager.get(), socketClient.get());
  }

  /**
   * Returns a new view model per call, with fresh get() results from every source.
   */
  @Override
  public ConversationsViewModel get() {
    return newInstance(apiService, eventStore, authManager, socketClient);
  }
}
