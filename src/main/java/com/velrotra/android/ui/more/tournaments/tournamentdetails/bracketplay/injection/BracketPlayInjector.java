/*
 * Injects a ViewModelProvider.Factory into a BracketMatchesFragment by assigning its
 * viewModelFactory field directly.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection;

import androidx.lifecycle.ViewModelProvider;

public final class BracketPlayInjector {
  public static void injectViewModelFactory(BracketMatchesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
