package com.velrotra.android.ui.more.tournaments;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.analytics.AnalyticsTracker2;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Produces TournamentViewModel, not a type named after the factory; the tracker is passed third,
 * after the data store.
 */
public final class TournamentsFactory implements c_2<TournamentViewModel> {
  private final a<ApiService> apiService;

  private final a<ModelCache<CacheEntity>> dataStore;

  private final a<AnalyticsTracker2> tracker;

  public TournamentsFactory(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> dataStoreProvider, a<AnalyticsTracker2> trackerProvider) {
    this.apiService = apiServiceProvider;
    this.dataStore = dataStoreProvider;
    this.tracker = trackerProvider;
  }

  public static TournamentsFactory create(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> dataStoreProvider, a<AnalyticsTracker2> trackerProvider) {
    return new TournamentsFactory(apiServiceProvider, dataStoreProvider, trackerProvider);
  }

  /**
   * Dependencies are resolved in argument order only when this is called, so building the factory
   * never touches them; each call gives a new view model.
   */
  public static TournamentViewModel newInstance(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> dataStoreProvider, a<AnalyticsTracker2> trackerProvider) {
    return new TournamentViewModel(apiServiceProvider.get(), dataStoreProvider.get(), trackerProvider.get());
  }

  @Override
  public TournamentViewModel get() {
    return newInstance(this.apiService, this.dataStore, this.tracker);
  }
}
