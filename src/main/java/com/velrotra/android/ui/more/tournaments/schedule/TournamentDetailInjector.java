package com.velrotra.android.ui.more.tournaments.schedule;

import androidx.lifecycle.c0;

public final class TournamentDetailInjector {
  /**
   * Replaces any earlier factory on the fragment; a null fragment throws NullPointerException.
   */
  public static void injectViewModelFactory(ScheduleFragment fragment, c0.b viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
