package com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection;

import androidx.lifecycle.c0;

public final class BracketPlayInjector {
  /**
   * Writes the fragment's viewModelFactory field directly, replacing any earlier value; null is
   * not rejected.
   */
  public static void injectViewModelFactory(BracketMatchesFragment instance,
      c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
