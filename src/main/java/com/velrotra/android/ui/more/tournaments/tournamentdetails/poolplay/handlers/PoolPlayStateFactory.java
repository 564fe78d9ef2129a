/*
 * Supplies EditScoreDialogViewModel to dependency injection by keeping two providers and resolving
 * them lazily. create and the constructor both just store them. newInstance is the one place that
 * unwraps the providers and calls the constructor.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.handlers;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an EditScoreDialogViewModel from ApiService and AppExecutors; each get() yields a new instance.
 */
public final class PoolPlayStateFactory implements Factory<EditScoreDialogViewModel> {
  private final Provider<ApiService> apiServiceProvider;
  
  /**
   * Provides the AppExecutors, which is passed second to the view model.
   */
  private final Provider<AppExecutors> preferencesProvider;
  
  public PoolPlayStateFactory(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }
  
  @Override
  public EditScoreDialogViewModel get() {
    return newInstance(this.apiServiceProvider, this.preferencesProvider);
  }
  
  public static PoolPlayStateFactory create(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider) {
    return new PoolPlayStateFactory(apiServiceProvider, preferencesProvider);
  }
  
  /**
   * Each provider is asked exactly once per call, at creation time, so its own scoping decides
   * whether the dependency is shared between view models. Null results pass through unchecked.
   */
  public static EditScoreDialogViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> preferencesProvider) {
    return new EditScoreDialogViewModel(apiServiceProvider.get(), preferencesProvider.get());
  }
}
