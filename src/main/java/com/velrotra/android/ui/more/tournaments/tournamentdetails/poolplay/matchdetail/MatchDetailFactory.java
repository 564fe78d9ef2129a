package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a MatchDetailViewModel from five held sources; each get() constructs a new one.
 */
public final class MatchDetailFactory implements c_2<MatchDetailViewModel> {
  private final a<Context> contextProvider;
  
  private final a<ApiService> apiServiceProvider;
  
  private final a<ModelCache<CacheEntity>> repositoryProvider;
  
  private final a<AppExecutors> preferencesProvider;
  
  private final a<AppDb> dbProvider;
  
  public MatchDetailFactory(a<Context> contextProvider, a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider, a<AppExecutors> preferencesProvider, a<AppDb> dbProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbProvider = dbProvider;
  }
  
  @Override
  public MatchDetailViewModel get() {
    // Forwards all five sources unchanged to newInstance.
    return newInstance(this.contextProvider, this.apiServiceProvider, this.repositoryProvider, this.preferencesProvider, this.dbProvider);
  }
  
  public static MatchDetailFactory create(a<Context> contextProvider, a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider, a<AppExecutors> preferencesProvider, a<AppDb> dbProvider) {
    return new MatchDetailFactory(contextProvider, apiServiceProvider, repositoryProvider, preferencesProvider, dbProvider);
  }
  
  /**
   * Every source is resolved per call, left to right; here Context comes first and AppDb last,
   * unlike TournamentsFactory where Context is last, so keep this order aligned with
   * MatchDetailViewModel's constructor.
   */
  public static MatchDetailViewModel newInstance(a<Context> contextProvider, a<ApiService> apiServiceProvider, a<ModelCache<CacheEntity>> repositoryProvider, a<AppExecutors> preferencesProvider, a<AppDb> dbProvider) {
    return new MatchDetailViewModel(contextProvider.get(), apiServiceProvider.get(), repositoryProvider.get(), preferencesProvider.get(), dbProvider.get());
  }
}
