/*
 * Creates EventTeamMemberViewModel instances from the stored apiService and authManager (typed
 * AppExecutors) providers. The constructor and create only store them. get() delegates to the
 * static newInstance, which resolves both providers and passes them to the view model constructor.
 */
package com.velrotra.android.ui.eventteams.teammember;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class TeamMemberFactory implements Factory<EventTeamMemberViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<AppExecutors> authManager;

  public TeamMemberFactory(Provider<ApiService> apiService, Provider<AppExecutors> authManager) {
    this.apiService = apiService;
    this.authManager = authManager;
  }

  public static TeamMemberFactory create(Provider<ApiService> apiService,
      Provider<AppExecutors> authManager) {
    return new TeamMemberFactory(apiService, authManager);
  }

  public static EventTeamMemberViewModel newInstance(Provider<ApiService> apiService,
      Provider<AppExecutors> authManager) {
    // apiService resolves first; if it throws, authManager is never asked and nothing is returned.
    return new EventTeamMemberViewModel(apiService.get(), authManager.get());
  }

  @Override
  public EventTeamMemberViewModel get() {
    // No instance is remembered, so each call yields a fresh view model.
    return newInstance(apiService, authManager);
  }
}
