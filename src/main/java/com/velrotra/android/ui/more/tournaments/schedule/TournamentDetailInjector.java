/*
 * Assigns the given ViewModelProvider.Factory to a ScheduleFragment's viewModelFactory field.
 */
package com.velrotra.android.ui.more.tournaments.schedule;

import androidx.lifecycle.ViewModelProvider;

public final class TournamentDetailInjector {
  public static void injectViewModelFactory(ScheduleFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
