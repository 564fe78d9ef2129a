/*
 * Assigns the given ViewModelProvider.Factory to a TournamentFragment's viewModelFactory field.
 */
package com.velrotra.android.ui.more.tournaments;

import androidx.lifecycle.ViewModelProvider;

public final class TournamentFragmentInjector {
  public static void injectViewModelFactory(TournamentFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
