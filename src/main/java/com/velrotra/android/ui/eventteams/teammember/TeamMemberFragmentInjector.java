/*
 * Assigns the viewModelFactory field of a TeamMemberFragment directly, replacing any previous
 * value.
 */
package com.velrotra.android.ui.eventteams.teammember;

import androidx.lifecycle.ViewModelProvider;

@SuppressWarnings("all")
public final class TeamMemberFragmentInjector {
  public static void injectViewModelFactory(TeamMemberFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
