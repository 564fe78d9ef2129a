/*
 * Sets the viewModelFactory field of an AddNoteDialogFragment to the given
 * ViewModelProvider.Factory, overwriting any earlier value.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.injection;

import androidx.lifecycle.ViewModelProvider;

public final class PoolPlayInjector {
  public static void injectViewModelFactory(AddNoteDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
