package com.velrotra.android.ui.more.tournaments.schedule;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Despite the name, this factory produces ScheduleViewModel instances.
 */
public final class TournamentDetailFactory implements c_2<ScheduleViewModel> {
  private final a<ApiService> apiService;

  private final a<ModelCache<CacheEntity>> dataStore;

  public TournamentDetailFactory(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    this.apiService = apiServiceProvider;
    this.dataStore = dataStoreProvider;
  }

  public static TournamentDetailFactory create(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    return new TournamentDetailFactory(apiServiceProvider, dataStoreProvider);
  }

  /**
   * Resolves apiService, then dataStore, on every call and returns a new view model; neither is
   * resolved at construction, so a null provider fails only here.
   */
  public static ScheduleViewModel newInstance(a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> dataStoreProvider) {
    return new ScheduleViewModel(apiServiceProvider.get(), dataStoreProvider.get());
  }

  @Override
  public ScheduleViewModel get() {
    return newInstance(this.apiService, this.dataStore);
  }
}
