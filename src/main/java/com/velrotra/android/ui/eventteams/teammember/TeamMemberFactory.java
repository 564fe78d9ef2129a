package com.velrotra.android.ui.eventteams.teammember;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Builds an EventTeamMemberViewModel from the API service and the AppExecutors source held in
 * authManager.
 */
@SuppressWarnings("all")
public final class TeamMemberFactory implements c_2<EventTeamMemberViewModel> {
  private final a<ApiService> apiService;

  private final a<AppExecutors> authManager;

  public TeamMemberFactory(a<ApiService> apiService, a<AppExecutors> authManager) {
    this.apiService = apiService;
    this.authManager = authManager;
  }

  public static TeamMemberFactory create(a<ApiService> apiService,
      a<AppExecutors> authManager) {
    return new TeamMemberFactory(apiService, authManager);
  }

  public static EventTeamMemberViewModel newInstance(a<ApiService> apiService,
      a<AppExecutors> authManager) {
    // Sources are read left to right on each call.
    return new EventTeamMemberViewModel(apiService.get(), authManager.get());
  }

  /**
   * Returns a new instance every time.
   */
  @Override
  public EventTeamMemberViewModel get() {
    return newInstance(apiService, authManager);
  }
}
