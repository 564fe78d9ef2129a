/*
 * Builds ScheduleViewModel instances from an ApiService provider and a ModelCache provider. get
 * delegates to newInstance with the stored providers, which resolves both and constructs a new
 * view model on each call.
 */
package com.velrotra.android.ui.more.tournaments.schedule;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournamentDetailFactory implements Factory<ScheduleViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<ModelCache<CacheEntity>> dataStore;

  public TournamentDetailFactory(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    this.apiService = apiServiceProvider;
    this.dataStore = dataStoreProvider;
  }

  public static TournamentDetailFactory create(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    return new TournamentDetailFactory(apiServiceProvider, dataStoreProvider);
  }

  /**
   * Resolves the api service before the cache, matching the ScheduleViewModel constructor's order;
   * a failing provider ends the call early.
   */
  public static ScheduleViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> dataStoreProvider) {
    return new ScheduleViewModel(apiServiceProvider.get(), dataStoreProvider.get());
  }

  @Override
  public ScheduleViewModel get() {
    return newInstance(this.apiService, this.dataStore);
  }
}
