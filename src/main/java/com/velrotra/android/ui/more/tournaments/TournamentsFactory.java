/*
 * Builds TournamentViewModel instances from ApiService, ModelCache and AnalyticsTracker2
 * providers. The factory keeps only the providers; get forwards them to newInstance, which
 * resolves each one and returns a new view model on every call.
 */
package com.velrotra.android.ui.more.tournaments;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.analytics.AnalyticsTracker2;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournamentsFactory implements Factory<TournamentViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<ModelCache<CacheEntity>> dataStore;

  /**
   * Supplies the AnalyticsTracker2 instance, passed last to the view model constructor.
   */
  private final Provider<AnalyticsTracker2> tracker;

  public TournamentsFactory(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider, Provider<AnalyticsTracker2> trackerProvider) {
    this.apiService = apiServiceProvider;
    this.dataStore = dataStoreProvider;
    this.tracker = trackerProvider;
  }

  public static TournamentsFactory create(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider, Provider<AnalyticsTracker2> trackerProvider) {
    return new TournamentsFactory(apiServiceProvider, dataStoreProvider, trackerProvider);
  }

  /**
   * Resolves the api service, then the cache, then the tracker. If any provider throws, no view
   * model is built and the later providers are not asked.
   */
  public static TournamentViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider, Provider<AnalyticsTracker2> trackerProvider) {
    return new TournamentViewModel(apiServiceProvider.get(), dataStoreProvider.get(), trackerProvider.get());
  }

  @Override
  public TournamentViewModel get() {
    return newInstance(this.apiService, this.dataStore, this.tracker);
  }
}
