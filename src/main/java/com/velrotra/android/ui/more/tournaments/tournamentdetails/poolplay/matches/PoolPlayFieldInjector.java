package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matches;

import androidx.lifecycle.c0;

public final class PoolPlayFieldInjector {
  /**
   * Writes the fragment's viewModelFactory field directly, replacing any prior value.
   */
  public static void injectViewModelFactory(PoolPlayFragment instance, c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
