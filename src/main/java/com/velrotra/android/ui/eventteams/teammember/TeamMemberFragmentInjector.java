package com.velrotra.android.ui.eventteams.teammember;

import androidx.lifecycle.c0;

@SuppressWarnings("all")
public final class TeamMemberFragmentInjector {
  /**
   * Replaces any factory already set; a null argument is stored unchanged.
   */
  public static void injectViewModelFactory(TeamMemberFragment instance, c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
