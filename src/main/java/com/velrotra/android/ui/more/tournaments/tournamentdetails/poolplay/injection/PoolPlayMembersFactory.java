/*
 * Builds NoteViewModel instances from an ApiService provider and an AppExecutors provider. get
 * hands the stored providers to newInstance, which resolves both and constructs a new view model
 * on every call.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.injection;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoolPlayMembersFactory implements Factory<NoteViewModel> {
  private final Provider<ApiService> apiServiceProvider;
  
  /**
   * Holds the AppExecutors provider for the second constructor argument.
   */
  private final Provider<AppExecutors> preferencesProvider;
  
  public PoolPlayMembersFactory(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }
  
  @Override
  public NoteViewModel get() {
    return newInstance(this.apiServiceProvider, this.preferencesProvider);
  }
  
  public static PoolPlayMembersFactory create(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider) {
    return new PoolPlayMembersFactory(apiServiceProvider, preferencesProvider);
  }
  
  /**
   * Argument order matches the NoteViewModel constructor, service then executors. Provider results
   * are not null-checked.
   */
  public static NoteViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider) {
    return new NoteViewModel(apiServiceProvider.get(), preferencesProvider.get());
  }
}
