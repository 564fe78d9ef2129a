package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.injection;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Builds a NoteViewModel from ApiService and AppExecutors only, with no cache source.
 */
public final class PoolPlayMembersFactory implements c_2<NoteViewModel> {
  private final a<ApiService> apiServiceProvider;
  
  private final a<AppExecutors> preferencesProvider;
  
  public PoolPlayMembersFactory(a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }
  
  @Override
  public NoteViewModel get() {
    // Same construction path as the static newInstance.
    return newInstance(this.apiServiceProvider, this.preferencesProvider);
  }
  
  public static PoolPlayMembersFactory create(a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider) {
    return new PoolPlayMembersFactory(apiServiceProvider, preferencesProvider);
  }
  
  /**
   * Resolves both sources per call; ApiService must stay first to match NoteViewModel's
   * constructor.
   */
  public static NoteViewModel newInstance(a<ApiService> apiServiceProvider, a<AppExecutors> preferencesProvider) {
    return new NoteViewModel(apiServiceProvider.get(), preferencesProvider.get());
  }
}
