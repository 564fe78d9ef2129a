package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.handlers;

import androidx.lifecycle.c0;

public final class PoolPlayViewInjector {
  /**
   * Writes the dialog's viewModelFactory field directly; null is not rejected.
   */
  public static void injectViewModelFactory(EditScoreDialogFragment instance,
      c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
