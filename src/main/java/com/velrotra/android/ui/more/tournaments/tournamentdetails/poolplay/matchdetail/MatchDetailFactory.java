/*
 * Creates MatchDetailViewModel instances from five providers: Context, ApiService, a ModelCache of
 * CacheEntity, AppExecutors and AppDb. The constructor or create stores them, and get passes all
 * five to newInstance, which calls each provider's get once and builds a new view model. Unlike
 * the watchlist factory, Context comes first here, so argument order differs between factories and
 * must follow each view model's own constructor.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MatchDetailFactory implements Factory<MatchDetailViewModel> {
  private final Provider<Context> contextProvider;
  
  private final Provider<ApiService> apiServiceProvider;
  
  private final Provider<ModelCache<CacheEntity>> repositoryProvider;
  
  /**
   * Supplies the AppExecutors, which is passed fourth.
   */
  private final Provider<AppExecutors> preferencesProvider;
  
  /**
   * Supplies the AppDb, which is passed last to the view model.
   */
  private final Provider<AppDb> dbProvider;
  
  public MatchDetailFactory(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider, Provider<AppExecutors> preferencesProvider, Provider<AppDb> dbProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbProvider = dbProvider;
  }
  
  @Override
  public MatchDetailViewModel get() {
    // Nothing is cached, so repeated calls give separate view models.
    return newInstance(this.contextProvider, this.apiServiceProvider, this.repositoryProvider, this.preferencesProvider, this.dbProvider);
  }
  
  public static MatchDetailFactory create(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider, Provider<AppExecutors> preferencesProvider, Provider<AppDb> dbProvider) {
    return new MatchDetailFactory(contextProvider, apiServiceProvider, repositoryProvider, preferencesProvider, dbProvider);
  }
  
  /**
   * Providers are resolved in the order context, service, cache, executors, database, and any null
   * result is passed through.
   */
  public static MatchDetailViewModel newInstance(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<ModelCache<CacheEntity>> repositoryProvider, Provider<AppExecutors> preferencesProvider, Provider<AppDb> dbProvider) {
    return new MatchDetailViewModel(contextProvider.get(), apiServiceProvider.get(), repositoryProvider.get(), preferencesProvider.get(), dbProvider.get());
  }
}
