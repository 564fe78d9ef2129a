package com.velrotra.android.ui.more.tournaments.injection;

import androidx.lifecycle.c0;

public final class TournamentsInjector {
  /**
   * Writes the fragment's viewModelFactory field directly; a null argument is stored unchanged.
   */
  public static void injectViewModelFactory(WatchlistEventsFragment instance,
      c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
