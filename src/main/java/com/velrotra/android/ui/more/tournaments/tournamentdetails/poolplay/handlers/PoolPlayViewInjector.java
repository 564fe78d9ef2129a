/*
 * Sets the viewModelFactory field of an EditScoreDialogFragment to the given
 * ViewModelProvider.Factory by direct assignment.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.handlers;

import androidx.lifecycle.ViewModelProvider;

public final class PoolPlayViewInjector {
  public static void injectViewModelFactory(EditScoreDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
