package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.injection;

import androidx.lifecycle.c0;

public final class PoolPlayInjector {
  /**
   * Writes the dialog's viewModelFactory field directly; null is stored as given.
   */
  public static void injectViewModelFactory(AddNoteDialogFragment instance,
      c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
