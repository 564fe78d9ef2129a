/*
 * Assigns the given ViewModelProvider.Factory to a PoolPlayFragment's viewModelFactory field,
 * replacing whatever it held.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matches;

import androidx.lifecycle.ViewModelProvider;

public final class PoolPlayFieldInjector {
  public static void injectViewModelFactory(PoolPlayFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
