package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.handlers;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Builds an EditScoreViewModel from ApiService and AppExecutors; each get() yields a new instance.
 */
public final class PoolPlayStateFactory implements c_2<EditScoreViewModel> {
  private final a<ApiService> apiServiceProvider;
  
  private final a<AppExecutors> preferencesProvider;
  
  public PoolPlayStateFactory(a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }
  
  @Override
  public EditScoreViewModel get() {
    // Same construction path as the static newInstance.
    return newInstance(this.apiServiceProvider, this.preferencesProvider);
  }
  
  public static PoolPlayStateFactory create(a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider) {
    return new PoolPlayStateFactory(apiServiceProvider, preferencesProvider);
  }
  
  /**
   * Resolves both sources per call, in constructor order.
   */
  public static EditScoreViewModel newInstance(a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider) {
    return new EditScoreViewModel(apiServiceProvider.get(), preferencesProvider.get());
  }
}
